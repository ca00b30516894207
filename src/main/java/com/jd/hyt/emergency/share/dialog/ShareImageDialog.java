/*
 * Shows a full-screen dialog that renders a share card for one item, then lets the user save the
 * card as an image. The card holds the item's image, name, price and coupon tag, the shop name and
 * address, and a shop QR code. The constructor picks one of three bean types by its runtime type
 * and sets flags; onCreate inflates the layout, binds the views and then runs the matching bind
 * method. Every bind method calls loadShopQrCode, which requests a base64 QR image over the
 * network and sets it on qrCodeImage when the response arrives.
 */
package com.jd.hyt.emergency.share.dialog;

import imageloader.ImageLoader2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.j;
import com.boredream.bdcodehelper.b.l;
import com.jd.hyt.R;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.emergency.share.api.ShareService;
import com.jd.hyt.emergency.share.bean.ShareGoodsRNBean;
import com.jd.hyt.emergency.share.bean.ShareMiniAppIconBean;
import com.jd.hyt.emergency.share.bean.ShareToWebBean;
import com.jd.hyt.emergency.share.bean.ShareZhuanLianBean;
import com.jd.hyt.emergency.share.helper.ShareHelper;
import com.jd.hyt.mallnew.util.ImageUrlUtil;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.LoadingTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class ShareImageDialog extends Dialog {

  private Context context;
  /**
   * onCreate tests this before isWebShare. After construction, at most one of the two flags is
   * true.
   */
  private boolean isZhuanLian = false;    //是否是转链，默认不是
  private ShareZhuanLianBean zhuanLianBean;
  private ShareGoodsRNBean goodsRnBean;
  private ShareToWebBean webBean;
  private boolean isWebShare = false;
  private ImageView skuImage; //商品图片
  private Button btnSave;
  private RelativeLayout rootLayout;
  private TextView skuNameText;  //商品名称
  private TextView skuPriceText; //商品价格
  private TextView couponTagText; // 优惠券tag
  private TextView discountText;
  private ImageView qrCodeImage;  //二维码
  private TextView shopNameText;  //商户名称
  private TextView shopAddressText;   //商户地址
  private RelativeLayout shareContainer;


  private final String TAG = "EmergencyShowMiniAppDialog";
  /**
   * Only the three bean types select a branch, checked with instanceof in order. Any other
   * argument, or null, leaves every bean field null and both flags false, so onCreate takes the
   * goods branch.
   */
  public <T> ShareImageDialog(Context context, T t) {
    super(context, R.style.ShowMiniAppImageDialog);
    this.context = context;
    if(t instanceof ShareZhuanLianBean){
      zhuanLianBean = (ShareZhuanLianBean) t;
      this.isZhuanLian = true;
    }else if(t instanceof ShareGoodsRNBean){
      goodsRnBean = (ShareGoodsRNBean) t;
      this.isZhuanLian = false;
    }else if(t instanceof ShareToWebBean){
      webBean = (ShareToWebBean) t;
      this.isZhuanLian = false;
      this.isWebShare = true;
    }
  }

  /**
   * Must run after setContentView, because findViewById searches the inflated dialog_share_image
   * layout. All three bind methods and the click listeners use these fields.
   */
  private void bindViews() {
    skuImage = findViewById(R.id.iv_sku_image);
    couponTagText = findViewById(R.id.tv_coupon_tag);
    discountText = findViewById(R.id.tv_discount);
    qrCodeImage = findViewById(R.id.iv_qr_code);
    shareContainer = findViewById(R.id.rl_share_container);
    btnSave = findViewById(R.id.btn_save);
    rootLayout = findViewById(R.id.rl_dialog);
    skuNameText = findViewById(R.id.tv_sku_name);
    skuPriceText = findViewById(R.id.tv_sku_price);
    shopNameText = findViewById(R.id.tv_shop_name);
    shopAddressText = findViewById(R.id.tv_shop_address);
  }

  /**
   * The QR request starts before the text fields are set, and its result lands on qrCodeImage
   * later, asynchronously.
   */
  private void bindZhuanLianData() {
    ImageLoader2.loadImage(context, skuImage, ImageUrlUtil.getImageUrl(zhuanLianBean.getImgUrl()), R.drawable.placeholderid, R.drawable.placeholderid);
    this.loadShopQrCode();
    skuNameText.setText(zhuanLianBean.getSkuName());
    l.a(skuPriceText, PriceUtils.formatPrice(zhuanLianBean.getJdPrice()));
    //优惠tag
    if ((zhuanLianBean.getCouponPrice() != null ? zhuanLianBean.getCouponPrice().compareTo(BigDecimal.ZERO) : -1) > 0) {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.white));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
    } else {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
    }
    //展示折扣信息
    if (zhuanLianBean.getQuota() > 0 && zhuanLianBean.getDiscount() > 0) {
      discountText.setVisibility(View.VISIBLE);
      discountText.setText(String.format("", zhuanLianBean.getQuota(), zhuanLianBean.getDiscount()));
    } else {
      discountText.setVisibility(View.INVISIBLE);
    }

    shopNameText.setText(UserUtils.getShopName());
    shopAddressText.setText(UserUtils.getShopAddress());
  }


  private void bindGoodsData() {
    ImageLoader2.loadImage(context, skuImage, ImageUrlUtil.getImageUrl(goodsRnBean.getImgUrl()), R.drawable.placeholderid, R.drawable.placeholderid);
    this.loadShopQrCode();
    skuNameText.setText(goodsRnBean.getSkuName());
    // The double is passed unformatted, unlike the PriceUtils-formatted BigDecimal used in
    // bindZhuanLianData.
    l.a(skuPriceText, goodsRnBean.getJdPrice());
    //优惠tag
    if (goodsRnBean.getCouponPrice() > 0) {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.white));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
    } else {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
    }

    shopNameText.setText(UserUtils.getShopName());
    shopAddressText.setText(UserUtils.getShopAddress());
  }

  /**
   * Mirrors bindGoodsData but reads webBean. The bean's shortUrl is not placed on the card.
   */
  private void bindWebData() {
    ImageLoader2.loadImage(context, skuImage, ImageUrlUtil.getImageUrl(webBean.getImgUrl()), R.drawable.placeholderid, R.drawable.placeholderid);
    this.loadShopQrCode();
    skuNameText.setText(webBean.getSkuName());
    l.a(skuPriceText, webBean.getJdPrice());
    //优惠tag
    if (webBean.getCouponPrice() > 0) {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.white));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
    } else {
      couponTagText.setText("");
      couponTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
      couponTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
    }

    shopNameText.setText(UserUtils.getShopName());
    shopAddressText.setText(UserUtils.getShopAddress());
  }

  @SuppressLint("ResourceType")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before content is added, so this call must
    // come before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_share_image);
    Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    bindViews();
    // zhuanLian is checked first, then web; any other case falls through to the goods binder.
    if(isZhuanLian){
      bindZhuanLianData();
    } else if (isWebShare) {
      bindWebData();
    } else {
      bindGoodsData();
    }
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    assert window != null;
    // Edits the current attributes in place, setting x to 0 and y to 40, then hands them to the
    // dialog's attribute-change callback.
    WindowManager.LayoutParams params = window.getAttributes();
    params.x = 0;
    params.y = 40;
    onWindowAttributesChanged(params);

    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bitmap is taken at click time, so the QR code appears in the saved image only if its
        // request has already finished. The current millisecond clock value is used as the name
        // argument.
        ShareHelper.saveImage(context, ShareHelper.createBitmapFromView(context, shareContainer), String.valueOf(System.currentTimeMillis()));
      }
    });

    // A tap on the root layout dismisses the dialog, alongside cancel-on-outside-touch.
    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ShareImageDialog.this.dismiss();
      }
    });
  }


  /**
   * 获取店铺二维码
   */
  private void loadShopQrCode() {
    ShareService shareService = RetrofitManager.create3(ShareService.class, "");
    // A new map is built on each call, so each bind triggers its own request, identified by a
    // fresh random UUID.
    HashMap requestMap = new HashMap<>(16);
    requestMap.put("loginType", LoginTypeProvider.getLoginType());
    requestMap.put("version", "1.0");
    requestMap.put("source", "");
    requestMap.put("requestId", UUID.randomUUID().toString());
    requestMap.put("shopId", UserUtils.getShopId());
    // NetTransformer is applied first, then LoadingTransformer. The raw Observer receives each
    // item as an Object and casts it, so the stream must emit ShareMiniAppIconBean.DataBean.
    shareService.request("shop_qrcode", JsonUtils.toJson(requestMap)).compose(new NetTransformer<>()).compose(new LoadingTransformer<>(context, false, false, "shop_qrcode")).subscribe(new Observer() {
      @Override
      public void onSubscribe(Disposable disposable) {

      }

      @Override
      public void onNext(Object o) {
        onQrCodeLoaded((ShareMiniAppIconBean.DataBean) o);
      }

      // Prefixes the returned qrcode string with a PNG data-URI header so the image loader decodes
      // the base64 payload directly, showing the placeholder until the image is ready.
      public void onQrCodeLoaded(ShareMiniAppIconBean.DataBean data) {
        j.d(TAG, "在弹出窗口中获取小程序图标成功");
        ImageLoader2.displayImage(context, "data:image/png;base64," + data.getQrcode(), R.mipmap.icon_product_banner_plaeholder, qrCodeImage);
      }

      @Override
      public void onError(Throwable e) {
        j.d(TAG, "在弹出窗口中获取小程序图标失败:" + e.toString());
      }

      @Override
      public void onComplete() {
        j.d(TAG, "在弹出窗口中获取小程序图标结束");
      }
    });
  }

}
