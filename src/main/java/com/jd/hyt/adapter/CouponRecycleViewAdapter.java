/*
 * Binds a list of coupon beans to a RecyclerView, choosing one of four item layouts from each
 * coupon's crStyle through getItemViewType and onCreateViewHolder. onBindViewHolder fills the
 * price, tag and condition texts. It then runs three shared stylers: applyTextColor tints texts by
 * crBackdrop, updateReceiveState styles the receive button, and applyCouponImage picks the
 * background picture. In all three, the isReceive status (0 to 4) overrides colours, images and
 * labels. Coupons of any other style are built one by one in createCouponItem and packed into
 * horizontally scrolling rows held in the adapter-wide currentRow and rowScroll fields. A tap on a
 * receive button sends a logged-out user to login or hands the position to the OnReceiveListener,
 * while a tap on a whole coupon only shows a status toast.
 */
package com.jd.hyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.utils.ToastUtils;
import com.jd.hyt.utils.UserUtils;

import java.util.ArrayList;

/**
 * Coupon Recycle View Adapter
 */
public class CouponRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View-type ids returned by getItemViewType: STYLE_FIRST to STYLE_THIRD match crStyle 1 to 3,
	 * and STYLE_FOUR covers every other crStyle value.
	 */
	private static final int STYLE_FIRST = 1;

	private static final int STYLE_SECOND = 2;

	private static final int STYLE_THIRD = 3;

	private static final int STYLE_FOUR = 4;

	/**
	 * Used to inflate layouts, read colours and show toasts. When a logged-out user taps a receive
	 * button it is cast to Activity to open the login screen, so that click path needs an Activity
	 * here.
	 */
	private Context context;

	/**
	 * Held by reference, not copied. getItemCount and every bind read it directly, so it must be
	 * non-null and should only change together with a notify call, as setCoupons does.
	 */
	private ArrayList<CouponListDataBean.DataBean.CouponListBean> coupons;

	/**
	 * Row that the next style-four coupon is appended to. It outlives single bind calls, so how
	 * rows fill up depends on the order in which those coupons are bound.
	 */
	private LinearLayout currentRow;

	/**
	 * Scroll container wrapping currentRow; a fresh pair of scroll view and row is created each
	 * time a new row starts.
	 */
	private HorizontalScrollView rowScroll;

	/**
	 * Receives claim taps. While it is null, receive-button taps do nothing at all, including the
	 * login redirect.
	 */
	private OnReceiveListener listener;

	public CouponRecycleViewAdapter(Context context, ArrayList<CouponListDataBean.DataBean.CouponListBean> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	/**
	 * Replaces the list and redraws every item; there is no per-item diff, so all visible holders
	 * are rebound.
	 */
	public void setCoupons(ArrayList<CouponListDataBean.DataBean.CouponListBean> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// The second and third styles inflate the same layout and differ only in how
		// onBindViewHolder and applyCouponImage treat them. Style four gets a row container
		// holder.
		switch (viewType) {
			case STYLE_FIRST:
				holder = new FirstStyleViewHolder(LayoutInflater.from(context).inflate(R.layout
						.coupon_recycle_adapter_layout_item, parent, false));
				break;

			case STYLE_SECOND:
				holder = new SecondStyleViewHolder(LayoutInflater.from(context).inflate(R.layout
						.coupon_recycle_adapter_layout_two_item, parent, false));
				break;

			case STYLE_THIRD:
				holder = new ThirdStyleViewHolder(LayoutInflater.from(context).inflate(R.layout
						.coupon_recycle_adapter_layout_two_item, parent, false));
				break;
			case STYLE_FOUR:
				holder = new RowViewHolder(LayoutInflater.from(context).inflate(R.layout
						.coupon_recycle_adapter_layout_four, parent, false));
				break;
			// getItemViewType only returns the four constants, so in practice this matches
			// STYLE_FOUR and keeps the returned holder non-null.
			default:
				holder = new RowViewHolder(LayoutInflater.from(context).inflate(R.layout
						.coupon_recycle_adapter_layout_four, parent, false));
				break;

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The click listeners below capture this bean, so their status checks read isReceive at
		// tap time, while position is fixed at bind time.
		final CouponListDataBean.DataBean.CouponListBean bean = coupons.get(position);

		if (holder instanceof FirstStyleViewHolder) {
			((FirstStyleViewHolder) holder).priceTv.setText(bean.getQuota());

			((FirstStyleViewHolder) holder).contentTv.setText(bean.getTagLocation());

			((FirstStyleViewHolder) holder).introduceTv.setText(bean.getUserCondition());

			// Statuses 0 and 1 show the button with its claim label and hide the state badge. Any
			// other status hides the button, and applyCouponImage later decides whether the badge
			// appears.
			if (bean.getIsReceive() == 1) {
				((FirstStyleViewHolder) holder).receiveBtn.setVisibility(View.VISIBLE);
				((FirstStyleViewHolder) holder).stateView.setVisibility(View.GONE);
				((FirstStyleViewHolder) holder).receiveBtn.setText("已领取");
			} else if (bean.getIsReceive() == 0) {
				((FirstStyleViewHolder) holder).stateView.setVisibility(View.GONE);
				((FirstStyleViewHolder) holder).receiveBtn.setVisibility(View.VISIBLE);
				((FirstStyleViewHolder) holder).receiveBtn.setText("立即领取");
			} else {
				((FirstStyleViewHolder) holder).receiveBtn.setVisibility(View.GONE);
			}

			// Must run after the label is set, because for statuses 2, 3 and 4 it overwrites the
			// text and restyles the background, even on a hidden button.
			updateReceiveState(((FirstStyleViewHolder) holder).receiveBtn, bean);

			// For statuses 3 and 4 these texts end up grey whatever the crBackdrop is.
			applyTextColor(((FirstStyleViewHolder) holder).priceTv, bean);
			applyTextColor(((FirstStyleViewHolder) holder).contentTv, bean);
			applyTextColor(((FirstStyleViewHolder) holder).introduceTv, bean);
			applyTextColor(((FirstStyleViewHolder) holder).priceView, bean);

			// Receives the state badge rather than the button, so for this style statuses 2 and 4
			// make the badge visible and status 3 hides it.
			applyCouponImage(((FirstStyleViewHolder) holder).couponImage, bean, ((FirstStyleViewHolder) holder).stateView);

			((FirstStyleViewHolder) holder).receiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener null check wraps the login check, so with no listener a
					// logged-out user is not redirected. For a logged-in user, status 0 passes the
					// position and button to the listener, status 2 only shows the not-started
					// toast, and other statuses do nothing.
					if (listener != null) {
						if (!UserUtils.isLogin()) {
							LoginActivityNew.start((Activity) context, "跳转到登录页面");
						} else {
							if (bean.getIsReceive() == 0) {
								listener.onReceive(position, ((FirstStyleViewHolder) holder).receiveBtn);
							} else if (bean.getIsReceive() == 2) {
								ToastUtils.show(context, "活动还未开始哦~");
							}
						}
					}
				}
			});

			((FirstStyleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The whole card reacts only to statuses 2, 3 and 4, each with its own toast;
					// statuses 0 and 1 do nothing here.
					if (bean.getIsReceive() == 3) {
						ToastUtils.show(context, "活动已经结束啦~");
					} else if (bean.getIsReceive() == 2) {
						ToastUtils.show(context, "活动还未开始哦~");
					} else if (bean.getIsReceive() == 4) {
						ToastUtils.show(context, "已经抢完了~");
					}
				}
			});


		} else if (holder instanceof SecondStyleViewHolder) {
			((SecondStyleViewHolder) holder).priceTv.setText(bean.getQuota());

			((SecondStyleViewHolder) holder).contentTv.setText(bean.getTagLocation());

			((SecondStyleViewHolder) holder).introduceTv.setText(bean.getUserCondition());

			//设置是否已领取or已完成
			if (bean.getIsReceive() == 1) {
				((SecondStyleViewHolder) holder).receiveBtn.setText("已领取");
			} else if (bean.getIsReceive() == 0) {
				((SecondStyleViewHolder) holder).receiveBtn.setText("立即领取");
			}

			applyTextColor(((SecondStyleViewHolder) holder).priceTv, bean);
			applyTextColor(((SecondStyleViewHolder) holder).contentTv, bean);
			applyTextColor(((SecondStyleViewHolder) holder).introduceTv, bean);
			applyTextColor(((SecondStyleViewHolder) holder).priceView, bean);

			// Statuses 2, 3 and 4 get their labels here, since the block above only labels 0 and
			// 1; other statuses keep whatever text the recycled button had.
			updateReceiveState(((SecondStyleViewHolder) holder).receiveBtn, bean);

			((SecondStyleViewHolder) holder).receiveBtn.setVisibility(View.VISIBLE);

			// The button is passed as the state view, so status 3 hides it again and status 4
			// shows it. This call must stay after the line that makes it visible, or that line
			// would undo the hiding.
			applyCouponImage(((SecondStyleViewHolder) holder).couponImage, bean, ((SecondStyleViewHolder) holder).receiveBtn);

			((SecondStyleViewHolder) holder).receiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (!UserUtils.isLogin()) {
							LoginActivityNew.start((Activity) context, "跳转到登录页面");
						} else {
							if (bean.getIsReceive() == 0) {
								listener.onReceive(position, ((SecondStyleViewHolder) holder).receiveBtn);
							} else if (bean.getIsReceive() == 2) {
								ToastUtils.show(context, "活动还未开始哦~");
							}
						}
					}
				}
			});

			((SecondStyleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getIsReceive() == 3) {
						ToastUtils.show(context, "活动已经结束啦~");
					} else if (bean.getIsReceive() == 2) {
						ToastUtils.show(context, "活动还未开始哦~");
					} else if (bean.getIsReceive() == 4) {
						ToastUtils.show(context, "已经抢完了~");
					}
				}
			});


		} else if (holder instanceof ThirdStyleViewHolder) {
			((ThirdStyleViewHolder) holder).priceTv.setText(bean.getQuota());

			((ThirdStyleViewHolder) holder).contentTv.setText(bean.getTagLocation());

			((ThirdStyleViewHolder) holder).introduceTv.setText(bean.getUserCondition());

			((ThirdStyleViewHolder) holder).receiveBtn.setVisibility(View.VISIBLE);

			//设置是否已领取or已完成
			if (bean.getIsReceive() == 1) {
				((ThirdStyleViewHolder) holder).receiveBtn.setText("已领取");
			} else if (bean.getIsReceive() == 0) {
				((ThirdStyleViewHolder) holder).receiveBtn.setText("立即领取");
			}

			applyTextColor(((ThirdStyleViewHolder) holder).priceTv, bean);
			applyTextColor(((ThirdStyleViewHolder) holder).contentTv, bean);
			applyTextColor(((ThirdStyleViewHolder) holder).introduceTv, bean);
			applyTextColor(((ThirdStyleViewHolder) holder).priceView, bean);

			// Same labelling rule as the second style: 0 and 1 were labelled above, and this call
			// sets the text for 2, 3 and 4.
			updateReceiveState(((ThirdStyleViewHolder) holder).receiveBtn, bean);

			// crStyle 3 is not a named case in applyCouponImage, so it falls to the default branch
			// and its third image set. The button is passed as the state view, as in the second
			// style.
			applyCouponImage(((ThirdStyleViewHolder) holder).couponImage, bean, ((ThirdStyleViewHolder) holder).receiveBtn);

			((ThirdStyleViewHolder) holder).receiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (!UserUtils.isLogin()) {
							LoginActivityNew.start((Activity) context, "跳转到登录页面");
						} else {
							if (bean.getIsReceive() == 0) {
								listener.onReceive(position, ((ThirdStyleViewHolder) holder).receiveBtn);
							} else if (bean.getIsReceive() == 2) {
								ToastUtils.show(context, "活动还未开始哦~");
							}
						}

					}
				}
			});

			((ThirdStyleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getIsReceive() == 3) {
						ToastUtils.show(context, "活动已经结束啦~");
					} else if (bean.getIsReceive() == 2) {
						ToastUtils.show(context, "活动还未开始哦~");
					} else if (bean.getIsReceive() == 4) {
						ToastUtils.show(context, "已经抢完了~");
					}
				}
			});

		} else {

			// Any holder not of the three styles is a RowViewHolder. Each coupon becomes its own
			// small view instead of filling views held by the holder.
			View view = createCouponItem(position, bean);

			// A new row starts when none exists yet, or when crColumn is set and this adapter
			// position is a multiple of it. For example, with crColumn "3", positions 0, 3 and 6
			// open rows, while 1, 2, 4 and 5 join the current one. An empty crColumn appends to
			// the existing row. A non-empty crColumn must parse as a non-zero integer, or parseInt
			// or the modulo throws. The position counts across the whole list.
			if (currentRow == null || !TextUtils.isEmpty(bean.getCrColumn())) {
				if (currentRow == null || position % Integer.parseInt(bean.getCrColumn()) == 0) {
					rowScroll = new HorizontalScrollView(context);
					rowScroll.setHorizontalScrollBarEnabled(false);
					currentRow = new LinearLayout(context);

					// A HorizontalScrollView holds a single child, so each row gets its own
					// LinearLayout inside its own scroll view, and the scroll view is added to
					// this holder's base layout.
					rowScroll.addView(currentRow);
					((RowViewHolder) holder).baseLayout.addView(rowScroll);
				}
			}

			// Appends to whichever row is current, which may belong to a holder bound earlier
			// rather than to this one.
			this.currentRow.addView(view);

		}
	}


	/**
	 * 对获取到的颜色应用于对应的信息中
	 *
	 * @param textView
	 * @param bean
	 */
	private void applyTextColor(TextView textView, CouponListDataBean.DataBean.CouponListBean bean) {

		// Backdrops 1 and 2 both give white text and 3 gives color_DC3322. Any other value leaves
		// the current colour, which on a recycled view may come from an earlier bind.
		switch (bean.getCrBackdrop()) {
			case 1: //白色字体
				textView.setTextColor(context.getResources().getColor(R.color.white));
				break;
			case 2: //白色
				textView.setTextColor(context.getResources().getColor(R.color.white));
				break;
			case 3:
				textView.setTextColor(context.getResources().getColor(R.color.color_DC3322));
				break;

		}

		// Checked after the backdrop switch so that ended (3) and sold-out (4) coupons are greyed
		// whatever their backdrop is.
		if (bean.getIsReceive() == 3 || bean.getIsReceive() == 4) {
			textView.setTextColor(context.getResources().getColor(R.color.color_9D9D9D));
		}
	}

	/**
	 * 对请求到的背景图做处理
	 *
	 * @param imageView
	 * @param bean
	 */
	private void applyCouponImage(ImageView imageView, CouponListDataBean.DataBean.CouponListBean bean, TextView stateView) {
		// Picks a background from crStyle and then crBackdrop, and afterwards lets statuses 3 and
		// 4 replace it with a state image, so the status checks must follow the backdrop switch.
		// crStyle 3 and every unlisted style share the default third set. stateView may be null,
		// which is checked before each use.
		switch (bean.getCrStyle()) {

			case 1:
				switch (bean.getCrBackdrop()) {
					case 1:
						imageView.setImageResource(R.mipmap.coupon_first_1);
						break;
					case 2:
						imageView.setImageResource(R.mipmap.coupon_first_2);
						break;
					case 3:
						imageView.setImageResource(R.mipmap.coupon_first_3);
						break;
				}

				// For status 3 the badge is hidden even though its text is set, and the state
				// image shows the ended look.
				if (bean.getIsReceive() == 3) {
					if (stateView != null) {
						stateView.setVisibility(View.GONE);
						stateView.setText("已结束");
					}
					imageView.setImageResource(R.mipmap.coupon_state_end);
				} else if (bean.getIsReceive() == 4) {
					imageView.setImageResource(R.mipmap.coupon_state_ok);
					if (stateView != null) {
						stateView.setVisibility(View.VISIBLE);
						stateView.setText("已领完");
					}
				} else if (bean.getIsReceive() == 2) {
					// Status 2 shows the badge with a recoloured fill, no visible stroke, white
					// text and the bean's receiveStatus text. The badge background must be a
					// GradientDrawable or this cast throws.
					if (stateView != null) {
						// mutate keeps the new fill and stroke from reaching other views that
						// share the same drawable resource.
						GradientDrawable drawable = (GradientDrawable) stateView.getBackground().mutate();
						drawable.setColor(context.getResources().getColor(R.color.color_B88451));
						drawable.setStroke(2, context.getResources().getColor(R.color.transparent));
						stateView.setTextColor(context.getResources().getColor(R.color.white));
						stateView.setVisibility(View.VISIBLE);
						stateView.setText(bean.getReceiveStatus());
					}
				}

				break;
			case 2:
				switch (bean.getCrBackdrop()) {
					case 1:
						imageView.setImageResource(R.mipmap.coupon_second_1);
						break;
					case 2:
						imageView.setImageResource(R.mipmap.coupon_second_2);
						break;
					case 3:
						imageView.setImageResource(R.mipmap.coupon_second_3);
						break;
				}
				// Styles other than 1 only toggle the state view for statuses 3 and 4 and never
				// set its text or handle status 2 here.
				if (bean.getIsReceive() == 3) {
					if (stateView != null)
						stateView.setVisibility(View.GONE);
					imageView.setImageResource(R.mipmap.coupon_state_second_end);
				} else if (bean.getIsReceive() == 4) {
					if (stateView != null)
						stateView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.mipmap.coupon_state_second_ok);
				}

				break;
			default:
				switch (bean.getCrBackdrop()) {
					case 1:
						imageView.setImageResource(R.mipmap.coupon_third_1);
						break;
					case 2:
						imageView.setImageResource(R.mipmap.coupon_third_2);
						break;
					case 3:
						imageView.setImageResource(R.mipmap.coupon_third_3);
						break;
				}
				if (bean.getIsReceive() == 3) {
					if (stateView != null)
						stateView.setVisibility(View.GONE);
					imageView.setImageResource(R.mipmap.coupon_state_third_end);
				} else if (bean.getIsReceive() == 4) {
					if (stateView != null)
						stateView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.mipmap.coupon_state_third_ok);
				}

				break;
		}
	}


	/**
	 * 更新立即领取一栏的背景色
	 *
	 * @param textView
	 * @param bean
	 */
	public void updateReceiveState(TextView textView, CouponListDataBean.DataBean.CouponListBean bean) {
		// Mutated so colour changes stay on this button instead of every view sharing the
		// background drawable. A missing background gives null, which fails every instanceof check
		// below, so nothing is styled.
		Drawable background = textView.getBackground() != null ? textView.getBackground().mutate() : null;
		// Each backdrop from 1 to 3 follows one pattern: status 1 gets a transparent fill with a
		// 2-pixel stroke, 0 and 2 get a filled look with no stroke, and 3 and 4 get a grey fill
		// with fixed labels. Other backdrops and statuses leave the button untouched.
		switch (bean.getCrBackdrop()) {
			case 1:
				if (background instanceof GradientDrawable) {

					if (bean.getIsReceive() == 1) {   //板框背景
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.transparent));
						((GradientDrawable) background).setStroke(2, context.getResources().getColor(R.color.white));
						textView.setTextColor(context.getResources().getColor(R.color.white));
					} else if (bean.getIsReceive() == 0) {
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_FFE9D3));
						textView.setTextColor(context.getResources().getColor(R.color.color_DC3322));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 3) {
						textView.setText("已结束");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 4) {
						textView.setText("已领完");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 2) {
						// Status 2 is labelled with the bean's receiveStatus text rather than a
						// fixed string.
						textView.setText(bean.getReceiveStatus());
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_FFE9D3));
						textView.setTextColor(context.getResources().getColor(R.color.color_DC3322));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					}


				}
				break;
			// Same as backdrop 1, except that the text for statuses 0 and 2 uses color_001.
			case 2:

				if (background instanceof GradientDrawable) {
					if (bean.getIsReceive() == 1) {   //板框背景
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.transparent));
						((GradientDrawable) background).setStroke(2, context.getResources().getColor(R.color.white));
						textView.setTextColor(context.getResources().getColor(R.color.white));
					} else if (bean.getIsReceive() == 0) {
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_FFE9D3));
						textView.setTextColor(context.getResources().getColor(R.color.color_001));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 3) {
						textView.setText("已结束");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 4) {
						textView.setText("已领完");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 2) {
						textView.setText(bean.getReceiveStatus());
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_FFE9D3));
						textView.setTextColor(context.getResources().getColor(R.color.color_001));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					}
				}

				break;
			// Backdrop 3 uses color_B88451 for the outline and text of status 1 and as the fill
			// for statuses 0 and 2.
			case 3:

				if (background instanceof GradientDrawable) {
					if (bean.getIsReceive() == 1) {   //板框背景
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.transparent));
						((GradientDrawable) background).setStroke(2, context.getResources().getColor(R.color.color_B88451));
						textView.setTextColor(context.getResources().getColor(R.color.color_B88451));
					} else if (bean.getIsReceive() == 0) {
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_B88451));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 3) {
						textView.setText("已结束");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 4) {
						textView.setText("已领完");
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_BEBEBE));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					} else if (bean.getIsReceive() == 2) {
						textView.setText(bean.getReceiveStatus());
						((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_B88451));
						textView.setTextColor(context.getResources().getColor(R.color.white));
						((GradientDrawable) background).setStroke(0, context.getResources().getColor(R.color.transparent));
					}


				}

				break;
		}
	}

	/**
	 * Builds one coupon view for a row, using the same stylers as the holder styles with the
	 * button passed as the state view. A new view is inflated on every bind; nothing is reused.
	 */
	private View createCouponItem(final int position, final CouponListDataBean.DataBean.CouponListBean bean) {

		// Inflated without a parent, so the root's layout_ attributes are not applied and explicit
		// params are set below.
		View view = LayoutInflater.from(context).inflate(R.layout.coupon_recycle_adapter_layout_four_item, null);

		// Fixed size from 140 by 65, with right and bottom margins from 5, each value passed
		// through the helper together with the context.
		RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(
				com.boredream.bdcodehelper.b.e.a(context, 140),
				com.boredream.bdcodehelper.b.e.a(context, 65));
		relaParams.setMargins(0, 0, com.boredream.bdcodehelper.b.e.a(context, 5),
				com.boredream.bdcodehelper.b.e.a(context, 5));
		view.setLayoutParams(relaParams);

		final TextView priceTv = (TextView) view.findViewById(R.id.price_tv_view);
		final TextView priceView = (TextView) view.findViewById(R.id.price_view);
		final TextView contentTv = (TextView) view.findViewById(R.id.content_view);
		final TextView introduceTv = (TextView) view.findViewById(R.id.introduce_view);
		final TextView receiveBtn = (TextView) view.findViewById(R.id.receive_btn);
		final ImageView couponImage = (ImageView) view.findViewById(R.id.coupon_layout_image);

		applyTextColor(priceTv, bean);
		applyTextColor(contentTv, bean);
		applyTextColor(introduceTv, bean);
		applyTextColor(priceView, bean);

		// Labels for 0 and 1 are set before applyCouponImage and the status-2 label after it.
		// updateReceiveState at the end rewrites the labels for 2, 3 and 4 when the background is
		// a GradientDrawable.
		if (bean.getIsReceive() == 1) {
			receiveBtn.setText("已领取");
		} else if (bean.getIsReceive() == 0) {
			receiveBtn.setText("立即领取");
		}

		applyCouponImage(couponImage, bean, receiveBtn);

		priceTv.setText(bean.getQuota());

		contentTv.setText(bean.getTagLocation());

		introduceTv.setText(bean.getUserCondition());

		// Keeps the status-2 label even when updateReceiveState finds no GradientDrawable
		// background and changes nothing.
		if (bean.getIsReceive() == 2) {
			receiveBtn.setText(bean.getReceiveStatus());
		}

		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rules as the holder buttons: no listener means no action, a logged-out user
				// is sent to login, status 0 claims and status 2 shows a toast.
				if (listener != null) {
					if (!UserUtils.isLogin()) {
						LoginActivityNew.start((Activity) context, "跳转到登录页面");
					} else {
						if (bean.getIsReceive() == 0) {
							// The position is this coupon's adapter position, captured when the
							// row item was built.
							listener.onReceive(position, receiveBtn);
						} else if (bean.getIsReceive() == 2) {
							ToastUtils.show(context, "活动还未开始哦~");
						}
					}
				}
			}
		});

		// Card taps show a toast only for statuses 2, 3 and 4.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getIsReceive() == 3) {
					ToastUtils.show(context, "活动已经结束啦~");
				} else if (bean.getIsReceive() == 2) {
					ToastUtils.show(context, "活动还未开始哦~");
				} else if (bean.getIsReceive() == 4) {
					ToastUtils.show(context, "已经抢完了~");
				}
			}
		});

		// Called last so its labels, text colour and background win over everything set above.
		updateReceiveState(receiveBtn, bean);

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Must agree with onCreateViewHolder and applyCouponImage: crStyle 1 and 2 have their own
		// images, while 3 and all other values use the third image set. Only unlisted values
		// become row items.
		switch (coupons.get(position).getCrStyle()) {
			case 1:
				type = STYLE_FIRST;
				break;
			case 2:
				type = STYLE_SECOND;
				break;
			case 3:
				type = STYLE_THIRD;
				break;
			default:
				type = STYLE_FOUR;
				break;
		}
		return type;
	}

	@Override
	public int getItemCount() {
		// Throws if coupons is null; no empty default list is substituted.
		return coupons.size();
	}

	/**
	 * Called only for a status-0 coupon when a listener is set and the user is logged in, with the
	 * adapter position and the tapped button.
	 */
	public interface OnReceiveListener {
		void onReceive(int position, TextView receiveBtn);
	}

	/**
	 * May be set after binding, because the click handlers read this field at tap time rather than
	 * at bind time.
	 */
	public void setReceiveListener(OnReceiveListener listener) {
		this.listener = listener;
	}


	/**
	 * Holder for crStyle 1, the only style with a separate state badge. Its itemView field hides
	 * the inherited one but holds the same view.
	 */
	class FirstStyleViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		TextView priceTv;
		TextView contentTv;
		TextView introduceTv;
		TextView receiveBtn;
		ImageView couponImage;
		TextView priceView;
		TextView stateView;

		public FirstStyleViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			priceTv = (TextView) itemView.findViewById(R.id.price_tv_view);
			contentTv = (TextView) itemView.findViewById(R.id.content_view);
			introduceTv = (TextView) itemView.findViewById(R.id.introduce_view);
			receiveBtn = (TextView) itemView.findViewById(R.id.receive_btn);
			couponImage = (ImageView) itemView.findViewById(R.id.coupon_layout_image);
			priceView = (TextView) itemView.findViewById(R.id.price_view);
			stateView = (TextView) itemView.findViewById(R.id.state_view);
		}
	}

	/**
	 * Holder for crStyle 2. It has no state badge, so the receive button is passed to
	 * applyCouponImage as the state view.
	 */
	class SecondStyleViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		TextView priceTv;
		TextView contentTv;
		TextView introduceTv;
		TextView receiveBtn;
		ImageView couponImage;
		TextView priceView;

		public SecondStyleViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			priceTv = (TextView) itemView.findViewById(R.id.price_tv_view);
			contentTv = (TextView) itemView.findViewById(R.id.content_view);
			introduceTv = (TextView) itemView.findViewById(R.id.introduce_view);
			receiveBtn = (TextView) itemView.findViewById(R.id.receive_btn);
			couponImage = (ImageView) itemView.findViewById(R.id.coupon_layout_image);
			priceView = (TextView) itemView.findViewById(R.id.price_view);
		}
	}

	/**
	 * Holder for crStyle 3, built from the same layout as the second style.
	 */
	class ThirdStyleViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		TextView priceTv;
		TextView contentTv;
		TextView introduceTv;
		TextView receiveBtn;
		ImageView couponImage;
		TextView priceView;

		public ThirdStyleViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			priceTv = (TextView) itemView.findViewById(R.id.price_tv_view);
			contentTv = (TextView) itemView.findViewById(R.id.content_view);
			introduceTv = (TextView) itemView.findViewById(R.id.introduce_view);
			receiveBtn = (TextView) itemView.findViewById(R.id.receive_btn);
			couponImage = (ImageView) itemView.findViewById(R.id.coupon_layout_image);
			priceView = (TextView) itemView.findViewById(R.id.price_view);
		}
	}

	/**
	 * Holder for every other crStyle; baseLayout receives the horizontal rows that
	 * onBindViewHolder creates.
	 */
	class RowViewHolder extends RecyclerView.ViewHolder {
		LinearLayout baseLayout;

		public RowViewHolder(View itemView) {
			super(itemView);
			baseLayout = (LinearLayout) itemView.findViewById(R.id.base_layout);
		}
	}

}
