/*
 * Public banner entry point: the constructor adds an ImageView and a hidden close button to the
 * host container, and loadAd fills in the base-class fields and calls loadAdData. When the first
 * ad is ready, onAdDataLoadSuccess calls the base version and then carouselAd. Each showAdView
 * paints the ad's cached image on the main thread. Clicking close hides the whole container and
 * clears the carousel flag.
 */
package com.zenlara.sdk.ad.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlara.sdk.ad.AdContent;
import com.zenlara.sdk.ad.AdListener;
import com.zenlara.sdk.ad.SDKClass;

import java.util.List;

/**
 * 横幅广告，应用创建的广告入口
 */
public class BannerAd extends AbstractAd {

    /**
     * 广告类型
     */
    private static final String AD_TYPE = "banner";
    /**
     * 广告图片
     */
    private final ImageView imageView;
    /**
     * 关闭按钮
     */
    private final Button closeButton;

    /** 在container中加入广告图片与关闭按钮 */
    public BannerAd(final Activity activity, final ViewGroup container) {
        SDKClass.init(activity);
        this.activity = activity;
        imageView = new ImageView(activity);
        closeButton = new Button(activity);
        closeButton.setText("关闭");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                container.setVisibility(View.GONE);
                setCarousel(false);
            }
        });
        container.addView(imageView);
        // Child order matters to BannerAdTest: the image is at index 0 and the button at index 1.
        container.addView(closeButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 加载广告 */
    public void loadAd(final String applianceId, final String advertisingSpaceId, final int advertisingNum,
                       final AdListener adListener) {
        // initialize runs first, then advertisingNum, adListener and the close button are set, all
        // before loadAdData is called.
        initialize(activity, AD_TYPE, applianceId, advertisingSpaceId);
        this.advertisingNum = advertisingNum;
        this.adListener = adListener;
        setCloseImg(closeButton);
        loadAdData();
    }

    @Override
    public void onAdDataLoadSuccess(final List<AdContent> adContentList, final AdContent adContent, final int adCount) {
        super.onAdDataLoadSuccess(adContentList, adContent, adCount);
        carouselAd();
    }

    @Override
    protected void showAdView(final AdContent adContent) {
        super.showAdView(adContent);
        runMainUIThread(new Runnable() {
            @Override
            public void run() {
                // decodeFile gives null for a missing or unreadable file, which clears the
                // ImageView rather than throwing.
                imageView.setImageBitmap(BitmapFactory.decodeFile(adContent.getLocalImagePath()));
            }
        });
    }
}
