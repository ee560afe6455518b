/*
 * A slide-to-confirm bar for an order flow. A button bitmap rests near the left edge, the user
 * drags it right, and a release past half the width advances the status and reports a step number
 * to the listener. onDraw paints the centred status label and hint, then trip data at the right
 * while the status is ARR_DES, and the button last so it lies on top. Sizes that depend on the
 * layout, such as the button, text sizes and rects, are set once in the first global-layout
 * callback. Touch handling writes press and movex, which drawButton reads.
 */
package com.hx100.chexiaoer.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hx100.chexiaoer.R;

/**
 * 订单界面的右滑
 */
public class SliderView extends View {
    private Paint point;//画笔
    private boolean press = false;//监视是否按下
    private float movex = 0;//移动位置
    private Bitmap comfirm;//按钮bitmap
    private Bitmap moving;
    private RectF movef;

    /**
     * Each value's text is the centred main label; onstatusChange moves ARR_TAR to PRE_GO to
     * ARR_DES, and COLLECT is reached only through setStatus.
     */
    public enum Status {
        ARR_TAR("到达约定地点"),
        PRE_GO("准备出发"),
        ARR_DES("到达目的地"),
        COLLECT("发起收款");

        private String value;

        Status(String tes) {
            this.value = tes;
        }

        public String getValue() {
            return value;
        }
    }

    private String hint = "右滑确认";
    private RectF rectF;
    private RectF rectFmove;
    private int buttonHeight;
    private int buttonWidth;
    private int width;
    private int height;
    private Status status = Status.ARR_TAR;//标志接单的状态
    /**
     * These pixel defaults are replaced in the first layout callback by fractions of the view
     * height.
     */
    private int textkindsize = 25;
    private int texthintsize = 20;
    private int texttimesize = 20;
    private int textKindColor = Color.WHITE;
    private int texthintColor = Color.GRAY;
    private statesChangeListenser listenser;
    private Rect rectbtn;
    private Rect move;

    public SliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getViewWidth();
        comfirm = BitmapFactory.decodeResource(context.getResources(), R.drawable.god_sliderview_comfirm);
        moving = BitmapFactory.decodeResource(context.getResources(), R.drawable.god_onmoving);
        // Both source rects cover their whole bitmaps, so drawBitmap scales each into its
        // destination rect.
        rectbtn = new Rect(0, 0, comfirm.getWidth(), comfirm.getHeight());
        move = new Rect(0, 0, moving.getWidth(), moving.getHeight());
        setBackgroundColor(Color.parseColor("#323A4E"));
        point = new Paint();
        point.setStyle(Paint.Style.FILL);
        point.setAntiAlias(true);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the button is drawn last so it covers the text when dragged over it.
        drawText(canvas);
        drawData(canvas);
        drawButton(canvas);//绘制bitmap
    }

    private void drawData(Canvas canvas) {
        // Nothing is drawn until onDataChange has supplied data, and then only while the status is
        // ARR_DES.
        if (this.data == null) return;
        if (status.equals(Status.ARR_DES)) {
            canvas.drawBitmap(moving, move, movef, point);

            // When type is false, price goes on the upper line with distance and time below; when
            // it is true, time goes on top with distance and price below.
            if (!type) {
                point.setTextSize(textkindsize);
                point.setColor(textKindColor);
                String priceText = "计费 ¥" + data.price;
                float textWidthPrice = point.measureText(priceText);
                // Right-aligns with a 20 px margin: with width 1080 and a 200 px text, x = 860.
                canvas.drawText(priceText, width - textWidthPrice - 20,
                        height / 2 - 5, point);
                String dandt = "行驶" + data.distance + " " + data.time;
                point.setTextSize(texttimesize);
                float textWidth = point.measureText(dandt);

                canvas.drawText(dandt, width - textWidth - 20,
                        height / 2 + texthintsize + 5, point);

            } else {

                point.setTextSize(textkindsize);
                point.setColor(textKindColor);
                String timetext = "" + data.time;
                float textWidthtime = point.measureText(timetext);
                canvas.drawText(timetext, width - textWidthtime - 20,
                        height / 2 - 5, point);

                String dandt = data.distance + " 计费 ¥" + data.price;
                point.setTextSize(texttimesize);
                float textWidth = point.measureText(dandt);

                canvas.drawText(dandt, width - textWidth - 20,
                        height / 2 + texthintsize + 5, point);

            }


        }
    }

    private void drawButton(Canvas canvas) {
        if (press) {//绘制第一个参数表示要绘制的位图
            // bitmap,第二个参数是一个矩
            // 形的边框，表示要绘制bitmap
            // 的哪一部分,第三个参数也是一个矩
            //  形  ，表示Bitmap在手机画布上的位置和大小
            // ，第四个参数是画笔
            if (movex > width * 0.75f) {
                // Clamps the drag: with width 1080 the button's left edge stops at 810.
                movex = width * 0.75f;
            }
            // While dragged, the bitmap spans from top 0 to originy + buttonHeight; at rest it
            // spans originy to buttonHeight - originy.
            rectFmove = new RectF(movex, 0, movex + buttonWidth, originy + buttonHeight);
            canvas.drawBitmap(comfirm, rectbtn, rectFmove, point);
        } else {
            canvas.drawBitmap(comfirm, rectbtn, rectF, point);

        }
    }

    private void drawText(Canvas canvas) {
        String text = status.getValue();
        point.setTextSize(textkindsize);
        point.setColor(textKindColor);
        float textWidth = point.measureText(text);

        // Centres each text using x = width / 2 - textWidth / 2; the label's baseline sits just
        // above the middle and the hint's sits texthintsize below it.
        canvas.drawText(text, width / 2 - textWidth / 2,
                height / 2 - 2, point);

        point.setTextSize(texthintsize);
        point.setColor(texthintColor);
        float textWidth1 = point.measureText(hint);
        canvas.drawText(hint, width / 2 - textWidth1 / 2,
                height / 2 + texthintsize, point);

    }

    /**
     * Keeps the current type; only the four-argument version changes it.
     */
    public void onDataChange(String distance, String price, String time) {
        data = new MovingData(distance, price, time);
        invalidate();
    }

    public void onDataChange(String distance, String price, String time, boolean type) {
        data = new MovingData(distance, price, time);
        this.type = type;
        invalidate();
    }

    boolean type = false;

    public class MovingData {
        MovingData(String distance, String price, String time) {
            this.distance = distance;
            this.price = price;
            this.time = time;
        }

        public String distance = "";
        public String price;
        public String time = "";

    }

    private MovingData data;

    /**
     * Only ARR_TAR and PRE_GO change the status, so each confirm made at ARR_DES or COLLECT
     * reports the same number (3 or 4) again.
     */
    private void onstatusChange() {
        switch (status) {
            case ARR_TAR:
                status = Status.PRE_GO;
                if (listenser != null){
                    listenser.onDataChange(1);
                }
                break;
            case PRE_GO:
                status = Status.ARR_DES;
                if (listenser != null){
                    listenser.onDataChange(2);
                }
                break;
            case ARR_DES:
                if (listenser != null){
                    listenser.onDataChange(3);
                }
                break;
            case COLLECT:
                if (listenser != null){
                    listenser.onDataChange(4);
                }
                break;
        }

    }

    private void getViewWidth() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = getWidth();
                height = getHeight();
                buttonHeight = height;
                // Example: for height 120 the button is 180 by 120, text sizes are 30, 24 and 20,
                // and originx is width / 8.
                buttonWidth = (int) (height * 1.5);
                originy = 10;
                originx = width / 8;
                textkindsize = height / 4;
                texthintsize = height / 5;
                texttimesize = height / 6;
                // Resting button rect: with height 120 it runs from (originx, 10) to (originx +
                // 180, 110).
                rectF = new RectF(originx, originy, originx + buttonWidth, -originy + buttonHeight);
                // The trip-data bitmap fills the rightmost 2 × height pixels at full height, which
                // is 240 px for height 120.
                movef = new RectF(width - height * 2, 0, width, height);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private int originx;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses strict bounds on the resting button; returning true claims the
                // gesture so MOVE and UP are delivered here.
                if (event.getX() > originx && event.getX() < originx + buttonWidth) {
                    if (event.getY() > originy && event.getY() < originy + buttonHeight) {
                        press = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (press)
                    if (event.getX() - (originx) - buttonWidth / 2 > 0) {
                        movex = event.getX() - buttonWidth / 2;
                        invalidate();
                        return true;
                    }


                break;
            case MotionEvent.ACTION_UP:
                if (press)
                    if (movex > width * 0.5f) {
                        onstatusChange();
                    }
                press = false;
                movex = 0;
                invalidate();
                break;
        }
        // Reached when the event was not consumed above, so default View handling applies.
        return super.onTouchEvent(event);
    }

    public void setStatesChangeListenner(statesChangeListenser listenser) {
        this.listenser = listenser;
    }

    public interface statesChangeListenser {
        void onDataChange(int state);
    }

    /**
     * Returns to the first status but keeps data and type.
     */
    public void reset() {
        this.status = Status.ARR_TAR;
        invalidate();
    }

    /**
     * Can set any status directly, including COLLECT, which no swipe reaches.
     */
    public void setStatus(Status status1) {
        this.status = status1;
        invalidate();
    }

    private int originy;
}
