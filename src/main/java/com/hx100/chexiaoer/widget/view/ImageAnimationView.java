/*
 * Draws a bitmap, cut to a circle, centred on a dark translucent backdrop, and grows it by one
 * pixel in width and height on each frame. Each onDraw calls invalidate to schedule the next frame
 * until the frame counter passes 200; it then stops and calls the registered listener. addBitMap
 * must run before the first draw because onDraw reads bitmap and rect. The view's size is captured
 * from the first global layout, and start only triggers the first draw.
 */
package com.hx100.chexiaoer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 圆形头像放大动画
 */
public class ImageAnimationView extends View {
    private Bitmap bitmap;//animation's bitmap
    private double viewWidth;//the view's width
    private double viewHeight;//the view's height
    private RectF rectF;//the animation's size and in what place
    private Rect rect;
    /**
     * Counts frames and gives the pixels added to the bitmap's width and height; start does not
     * reset it, so a second start picks up where the first stopped.
     */
    private int big = 0;//the number of animation's frame 
    private AnimationFinish interf;

    public ImageAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);//初始化
        getViewWidth();//得到画布的宽度
    }

    public void start() {
        invalidate();//刷新view
    }

    public void addBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The source rect covers the whole bitmap, so drawBitmap scales all of it into rectF.
        rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//为动画矩形框添加位图
    }


    @Override                            
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bw = bitmap.getWidth() + big;//每次刷新位图宽度增加；作为每帧动画的需要
        int bh = bitmap.getHeight() + big;//每次刷新位图高度增加；作为每帧动画的需要
        // Centres the grown bitmap: with a 1080 px wide view, a 200 px bitmap and big = 50, bw is
        // 250 and left = 540 - 125 = 415.
        int left = (int) (viewWidth / 2 - (bw / 2));//矩形框刷新位置左边界
        int top = (int) (viewHeight / 2 - (bh / 2));//矩形框刷新位置上边界
        rectF = new RectF(left, top, left + bw, top + bh);
        canvas.drawColor(Color.argb(221, 0, 0, 0));//绘制背景色
        // circleBitmap builds a new cropped bitmap on every frame.
        canvas.drawBitmap(circleBitmap(bitmap), rect, rectF, new Paint());//绘制位图，第一个参数表示要绘制的位图
        // bitmap,第二个参数是一个矩
        // 形的边框，表示要绘制bitmap
        // 的哪一部分,第三个参数也是一个矩
        //  形  ，表示Bitmap在手机画布上的位置和大小
        // ，第四个参数是画笔
        big++;//动画帧数++
        // big is drawn at 0 through 200 and then reaches 201 here, so 201 frames are shown and the
        // last one is 200 px larger each way.
        if (big > 200) {//放大超过200帧后结束动画
            if (interf != null) {
                interf.onAnimationfinish();//接口回调，通知监听者动画结束
            }
        } else {
            invalidate();
        }

    }

    /**
     * Makes a square output of the source width and paints an opaque anti-aliased circle on it;
     * SRC_IN then keeps source pixels only where the circle is, so a source taller than it is wide
     * loses its lower part.
     */
    public static Bitmap circleBitmap(Bitmap bitmap){
        int x = bitmap.getWidth();

        Bitmap output = Bitmap.createBitmap(x, x, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
 
        final Paint paint = new Paint();
 
        paint.setAntiAlias(true);
        canvas.drawCircle(x / 2, x / 2, x / 2, paint);
 
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }


    /**
     * viewWidth and viewHeight stay 0 until the first layout; the listener removes itself, so
     * later size changes are not picked up.
     */
    private void getViewWidth() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                viewHeight = getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public interface AnimationFinish {
        void onAnimationfinish();
    }

    public void addAnimationListenner(AnimationFinish interf) {
        this.interf = interf;
    }
}
