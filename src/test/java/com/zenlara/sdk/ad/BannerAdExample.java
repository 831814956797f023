/*
 * Plays the part of a host app against a StubAdServer holding shippedInventory. It points
 * HttpRequest at the server, builds a banner in a FrameLayout, loads three ads and prints each
 * ad's impression count. It then sends one AD_CLICK, loads an unknown space, and prints the
 * failure the listener received.
 */
package com.zenlara.sdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zenlara.sdk.ad.http.request.HttpRequest;
import com.zenlara.sdk.ad.stub.StubAdServer;
import com.zenlara.sdk.ad.ui.BannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 示例(mvn -q test -Dtest=BannerAdExample)：扮演宿主应用，从替身广告服务器加载并轮播横幅广告
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdExample {

    /** 运行示例 */
    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer(StubAdServer.shippedInventory());
        // setBaseUrl is static, so it must come before loadAd, and it applies to every HttpRequest
        // in the process.
        HttpRequest.setBaseUrl(server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        BannerAd bannerAd = new BannerAd(activity, frame);
        bannerAd.setAdInternalInterface((status, description) ->
                System.out.println("descriptionContent(" + status + ", \"" + description + "\")"));
        // A copy-on-write list can be added to by a callback thread while the main thread reads
        // it.
        List<String> failures = new CopyOnWriteArrayList<>();
        AdListener adListener = (code, message) -> failures.add("onLoadFail(" + code + ", " + message + ")");

        bannerAd.loadAd("demo-app", "demo-space", 3, adListener);
        MainLooper.waitFor(() -> server.hits("/track/imp/3") > 0, 20000);
        for (int id = 1; id <= 3; ++id) {
            System.out.println("AD_IMP hits of ad " + id + ": " + server.hits("/track/imp/" + id));
        }
        // The click goes to the first ad's AD_CLICK URL, hence the wait on /track/click/1.
        bannerAd.trackReport("AD_CLICK");
        MainLooper.waitFor(() -> server.hits("/track/click/1") > 0, 10000);
        System.out.println("AD_CLICK hits of ad 1: " + server.hits("/track/click/1"));

        bannerAd.loadAd("demo-app", "no-such-space", 3, adListener);
        MainLooper.waitFor(() -> !failures.isEmpty(), 10000);
        System.out.println(failures);
        server.stop();
    }
}
