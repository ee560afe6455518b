/*
 * Shows an incoming-order popup and runs a per-second countdown that moves it through stages.
 * drawText fills the order fields and records a stage in the shared status field. onstatus, or a
 * stage method called directly, posts the first tick to the handler. Each tick calls ordering to
 * redraw the bottom button and reposts itself one second later; when the count runs out,
 * orderfinish either moves the preparing stage on to grabbing or closes the window. The bottom
 * button reads status to decide between reporting a grab to the listener and simply dismissing.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.talratra.navi.library.utils.TextUtils;

public class GodWindow extends BasePopupWindow {
	private orderStatus status = orderStatus.prepare;
	private int scendtime;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
	public void handleMessage(android.os.Message msg) {
		if(msg.what==1){
			int time=msg.arg1;
			// Stops at 1 rather than 0, so a stage started with n+1 shows n down to 1, one second
			// each. For example, prepare posts 7, the button reads 6,5,4,3,2,1, and the message
			// holding 1 then triggers orderfinish.
			if(time<=1){
				orderfinish();
			}else {
				time--;
				ordering(time);
				handler.sendMessageDelayed(getMessige(1, time), (1*1000));
			}
		}
	};
	};

	private TextView god_origin;
	private TextView god_destination;
	private TextView when;
	private TextView howfar;
	private TextView title;
	private ImageView bottonImg,closeimg;
	private TextView god_text_big;
	private TextView god_text_small;
	private RelativeLayout layout;
	public enum orderStatus{
		/**
		 * Default countdown length in seconds for each stage; stage methods without a time
		 * argument start from these values.
		 */
		prepare(6),start(40),cancle(3),robbed(3);
		private int time;
		private orderStatus(int t){
			this.time=t;
		}

		public int getTime() {
			return time;
		}
	}

	public GodWindow(Activity context) {
		super(context);
		god_origin=(TextView) getPopupView().findViewById(R.id.god_origin);
		god_destination=(TextView) getPopupView().findViewById(R.id.god_destination);
		when=(TextView) getPopupView().findViewById(R.id.god_when_use_car);
		howfar=(TextView) getPopupView().findViewById(R.id.god_how_far);
		title=(TextView) getPopupView().findViewById(R.id.god_text_title);
		god_text_big=(TextView) getPopupView().findViewById(R.id.god_text_big);
		god_text_small=(TextView) getPopupView().findViewById(R.id.god_text_small);
		bottonImg=(ImageView) getPopupView().findViewById(R.id.god_bottom_img);
		layout=(RelativeLayout) getPopupView().findViewById(R.id.god_bottom_layout_buttom);
		closeimg=(ImageView) getPopupView().findViewById(R.id.god_image_close);
		closeimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing pending ticks first stops the countdown from later reaching orderfinish
				// and calling closewindow a second time after the user has already closed the
				// window.
				handler.removeMessages(1);
				dismiss();
				if(listenner!=null){
					listenner.closewindow();
				}
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the grabbing stage reports a grab, and it dismisses only when a listener is
				// set. Taps in the preparing stage do nothing, and after cancelled or robbed a tap
				// just closes the window.
				if(status==orderStatus.start){
					if(listenner!=null){
						listenner.robbed();
						dismiss();
					}
				}else if(status==orderStatus.robbed||status==orderStatus.cancle){
					dismiss();
				}
			}
		});
	}

	public orderStatus getStatus() {
		return status;
	}
	/**
	 * Fills the fields by socketVo.type: 1 booking, 2 real-time, 3 hourly driving. Any other type
	 * leaves title, time, distance and destination untouched. It stores sta without starting a
	 * countdown, so onstatus must follow to begin one.
	 */
	public void drawText(SocketVo socketVo, orderStatus sta){
		int type = socketVo.type;
		god_origin.setText(socketVo.startAddress);
		String estimatedCost = socketVo.estimatedCost ;
		// A null cost becomes an empty string so "null" never reaches the text. A present cost is
		// prefixed with a newline before it is appended to the distance text or shown on its own.
		if (estimatedCost == null) estimatedCost = "";
		else estimatedCost = "\n"+estimatedCost;
		if(type == 1){
			title.setText("预约单");
			when.setText(Html.fromHtml(TextUtils.changeTextColor("",(socketVo.getbookingTime()),"<br>用车",TextUtils.textColor.blue)));
			howfar.setText(Html.fromHtml(TextUtils.changeTextColor("距离您", "" + socketVo.orderDistance,"米" + estimatedCost,TextUtils.textColor.blue)));
			god_destination.setText(socketVo.destinationAddress);
		}else if(type == 2){
			title.setText("实时单");
			when.setText(Html.fromHtml(TextUtils.changeTextColor("距离您", "" + socketVo.orderDistance, "米", TextUtils.textColor.blue)));
			howfar.setText(estimatedCost);
			god_destination.setText(socketVo.destinationAddress);

		}else if(type == 3) {
			title.setText("包时代驾");
			when.setText(Html.fromHtml(TextUtils.changeTextColor("",(socketVo.getbookingTime()),"<br>用车",TextUtils.textColor.blue)));
			howfar.setText(Html.fromHtml(TextUtils.changeTextColor(socketVo.meal_title+" 距离您","" + socketVo.orderDistance,"米",TextUtils.textColor.blue)));
			// No destination address is shown for hourly orders; a dashed line fills the field.
			god_destination.setText("------------");
		}
		status = sta;
	}

	@Override
	public View setPopupView() {
		return UiUtil.makeView(mContext, R.layout.god_glab_single);
	}

	@Override
	public View setAnimaView() {
		return	getPopupView().findViewById(R.id.god_popup_parent);
	}

	@Override
	protected Animation getShowAnimation() {
		return  AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
	}

	@Override
	protected View getClickToDismissView() {
		return null;
	}

	@Override
	protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View anchorView) {

	}

	@Override
	public Animation getExitAnimation() {
		return  AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
	}

	/**
	 * Restarts the countdown for the current stage at its default length. Call it after drawText
	 * so that status holds the intended stage.
	 */
	public void onstatus(){
		switch (status) {
		case prepare:
			prepare();
			break;
		case start:
			start();
			break;
		case cancle:
			cancal();
			break;
		case robbed:
			bobbed();
			break;
		default:
			break;
		}
	}

	/**
	 * Same dispatch, but preparing and grabbing count from the given time. Cancelled and robbed
	 * ignore it and use their defaults.
	 */
	public void onstatus(int time){
		switch (status) {
		case prepare:
			prepare(time);
			break;
		case start:
			start(time);
			break;
		case cancle:
			cancal();
			break;
		case robbed:
			bobbed();
			break;
		default:
			break;
		}
	}

	/**
	 * Each stage method sets status before posting, because every tick reads status in ordering
	 * and orderfinish. Adding 1 makes the first tick display exactly getTime(). removeMessages
	 * drops any running chain so only one countdown ticks; otherwise two chains would each
	 * decrement every second.
	 */
	public void prepare(){   //准备抢单
		status=orderStatus.prepare;
		scendtime=status.getTime()+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	public void start(){   //开始抢单
		status=orderStatus.start;
		scendtime=status.getTime()+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	/**
	 * Like prepare(), but counts from the caller's time. For example, time 3 shows 3,2,1 and then
	 * switches to grabbing.
	 */
	public void prepare(int time){   //准备抢单
		status=orderStatus.prepare;
		scendtime=time+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	public void start(int time){   //开始抢单
		status=orderStatus.start;
		scendtime=time+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	public void cancal(){   //取消订单
		status=orderStatus.cancle;
		scendtime=status.getTime()+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	public void bobbed(){   //抢单失败
		status=orderStatus.robbed;
		scendtime=status.getTime()+1;
		handler.removeMessages(1);
		handler.sendMessage(getMessige(1,scendtime));
	}

	/**
	 * Redraws the button for the current stage with the remaining seconds. Only preparing and
	 * robbed set text colors, so grabbing and cancelled keep whichever color was set last.
	 */
	private void ordering(int time){
		if(status==orderStatus.prepare){
			god_text_big.setTextColor(Color.WHITE);
			god_text_small.setTextColor(Color.WHITE);
			god_text_big.setText(""+time+"秒后开始抢单");
			god_text_small.setVisibility(View.GONE);
			bottonImg.setImageResource(R.drawable.god_grab_single_btn);
		}else{
			god_text_small.setVisibility(View.VISIBLE);
			if(status==orderStatus.start){
				god_text_big.setText("抢单");
				god_text_small.setText(""+time+"秒");
				bottonImg.setImageResource(R.drawable.god_grab_single_btn_blue);
			}else if(status==orderStatus.cancle){
				god_text_big.setText("订单已取消");
				god_text_small.setText(""+time+"秒后自动关闭");
				bottonImg.setImageResource(R.drawable.god_grab_single_btn_yellow);
			}else if(status==orderStatus.robbed){
				god_text_big.setTextColor(Color.parseColor("#333333"));
				god_text_small.setTextColor(Color.parseColor("#333333"));
				god_text_big.setText("订单已被抢");
				god_text_small.setText(""+time+"秒后自动关闭");
				bottonImg.setImageResource(R.drawable.god_grab_single_btn_gray);
			}
		}

	}
	
/**倒计时结束：准备阶段转入抢单，其余状态关闭窗口
 */
	private void orderfinish(){
		// Preparing leaves the window open and start() begins a fresh 40-second chain. The
		// grabbing timeout dismisses before notifying, while cancelled and robbed notify first. In
		// every closing case the listener hears closewindow, not robbed.
		switch (status) {
		case prepare:
			start();
			break;
		case start:
			dismiss();
			if(listenner!=null){
				listenner.closewindow();
			}
			break;
		case cancle:case robbed:
			if(listenner!=null){
				listenner.closewindow();
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Takes a pooled Message from Message.obtain instead of allocating a new one on every tick.
	 */
	private Message getMessige(int what,int time){
		Message msg=Message.obtain();
		msg.what=what;
		msg.arg1=time;
		return msg;
	}


	public interface TimeListenner{
		public void robbed();
		public void closewindow();
	}
	/**
	 * Optional. When it is null, closing and timing out still dismiss, but a tap in the grabbing
	 * stage does nothing.
	 */
	private TimeListenner listenner;

	public void setStatusListenner(TimeListenner listenner) {
		this.listenner = listenner;
	}


}
