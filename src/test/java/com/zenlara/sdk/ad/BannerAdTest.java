/*
 * Drives BannerAd end to end against a StubAdServer that each test starts from a JSON string of
 * spaces under app ID 'app'. The tests then check callbacks, cache files, saved IDs, track hits
 * and the close button. setUp wraps BannerAd to count onAdDataLoadSuccess and records each
 * descriptionContent as "status:description"; adListener records each failure as "code:message".
 * Waits go through MainLooper.waitFor: assertTrue marks what must happen, and assertFalse marks
 * what must not happen within the limit.
 */
package com.zenlara.sdk.ad;

import android.app.Activity;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlara.sdk.ad.http.request.HttpRequest;
import com.zenlara.sdk.ad.http.response.DataLoadResponse;
import com.zenlara.sdk.ad.stub.StubAdServer;
import com.zenlara.sdk.ad.ui.BannerAd;
import com.zenlara.sdk.ad.utils.Md5Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 经BannerAd与替身广告服务器测试各项工作
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /** 两个广告的广告位 */
    private static final String TWO_ADS = "'space':[" + ad(1, 0, "red.png", 3) + "," + ad(2, 0, "green.png", 3) + "]";
    /** 替身广告服务器 */
    private StubAdServer server;
    /** activity */
    private Activity activity;
    /** 广告容器 */
    private FrameLayout frame;
    /** 被测广告 */
    private BannerAd bannerAd;
    /** onAdDataLoadSuccess次数 */
    private int successes;
    /** onLoadFail收到的错误码与信息 */
    private final List<String> failures = new CopyOnWriteArrayList<>();
    /** descriptionContent收到的状态 */
    private final List<String> descriptions = new CopyOnWriteArrayList<>();
    /** 记录失败的监听 */
    private final AdListener adListener = (code, message) -> failures.add(code + ":" + message);

    /** 创建广告 */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        // The subclass counts before delegating, so BannerAd's own success handling still runs.
        bannerAd = new BannerAd(activity, frame) {
            @Override
            public void onAdDataLoadSuccess(final List<AdContent> list, final AdContent adContent, final int adCount) {
                ++successes;
                super.onAdDataLoadSuccess(list, adContent, adCount);
            }
        };
        bannerAd.setAdInternalInterface((status, description) -> descriptions.add(status + ":" + description));
    }

    /** 停止服务器 */
    @After
    public void tearDown() {
        // hasGDT is static; resetting it keeps gdtAd's change from leaking into later tests. Every
        // test calls load first, so server is set by the time this runs.
        SDKClass.hasGDT = false;
        server.stop();
    }

    /** @return 广告JSON，showTimes为1 */
    private static String ad(final int id, final int type, final String image, final int closeTimes) {
        // %1$d reuses the ID in both track URLs: ad(2, 0, "green.png", 3) yields '/img/green.png',
        // '/track/imp/2' and '/track/click/2'.
        return String.format("{'advertisingId':'%d','descriptionType':'%d','imageUrl':'/img/%s','closeTimes':%d,"
                + "'showTimes':1,'track':{'AD_IMP':['/track/imp/%1$d'],'AD_CLICK':['/track/click/%1$d']}}",
                id, type, image, closeTimes);
    }

    /** 以广告位JSON('space':[...])启动服务器，再加载其中一个广告位 */
    private void load(final String spaces, final String space, final int num) throws Exception {
        // Spaces are nested under 'app', the applianceId passed to loadAd below.
        server = new StubAdServer("{'app':{" + spaces + "}}");
        HttpRequest.setBaseUrl(server.getBaseUrl());
        bannerAd.loadAd("app", space, num, adListener);
    }

    /** @return 错误码:错误信息 */
    private static String failure(final ErrorMsg error) {
        return error.getCode() + ":" + error.getMessage();
    }

    /** @return 缓存中是否有该图片 */
    private boolean cached(final String image) {
        // Uses AdContent's naming rule, the MD5 of the absolute image URL, so a pass shows that
        // the image URL reached AdContent with the server base prefixed.
        return new File(activity.getCacheDir(), Md5Tools.getMD5(server.getBaseUrl() + "/img/" + image)).isFile();
    }

    /** 加载：两个广告都缓存了图片，成功回调一次，记录最近的广告ID */
    @Test
    public void load() throws Exception {
        load(TWO_ADS, "space", 2);
        // Ads with descriptionType 0 are expected to report status 10000 with an empty
        // description, once per ad.
        assertTrue(MainLooper.waitFor(() -> descriptions.size() == 2, 10000));
        assertEquals(Arrays.asList("10000:", "10000:"), descriptions);
        // One success for two ads: the callback fires for the first ready ad, not for each ad.
        assertEquals(1, successes);
        assertTrue(cached("red.png") && cached("green.png"));
        assertEquals(2, AdDataLoad.getLastAdId(activity, "banner"));
        assertTrue(failures.isEmpty());
    }

    /** 失败上报：未知广告位、屏幕关闭(不发请求)、服务器停止 */
    @Test
    public void failureReport() throws Exception {
        load("'space':[]", "unknown", 1);
        assertTrue(MainLooper.waitFor(() -> failures.size() == 1, 10000));
        ShadowPowerManager power = shadowOf(activity.getApplication().getSystemService(PowerManager.class));
        // With the screen reported off, loadAd must fail with SCREEN_OFF without reaching the
        // server, and no further failure may follow.
        power.setIsInteractive(false);
        bannerAd.loadAd("app", "unknown", 1, adListener);
        assertFalse(MainLooper.waitFor(() -> failures.size() > 2, 1000));
        assertEquals(Arrays.asList(failure(ErrorMsg.POS_INVALIDAD), failure(ErrorMsg.SCREEN_OFF)), failures);

        power.setIsInteractive(true);
        // A stopped server makes the request itself fail, which must surface as GetADError.
        server.stop();
        bannerAd.loadAd("app", "space", 1, adListener);
        assertTrue(MainLooper.waitFor(() -> failures.size() == 3, 30000));
        assertEquals(failure(ErrorMsg.GetADError), failures.get(2));
    }

    /** GDT广告：无GDT SDK时重新请求，超过次数为NO_AD；有GDT SDK时回调descriptionContent(1, "") */
    @Test
    public void gdtAd() throws Exception {
        // 'mixed' puts a type-1 ad before a type-0 one; with no GDT SDK, only ad 2 is described
        // and saved.
        load("'mixed':[" + ad(1, 1, "red.png", 3) + "," + ad(2, 0, "green.png", 3) + "],'gdt':["
                + ad(3, 1, "red.png", 3) + "]", "mixed", 1);
        assertTrue(MainLooper.waitFor(() -> descriptions.size() == 1, 10000));
        assertTrue(cached("green.png"));
        assertEquals(2, AdDataLoad.getLastAdId(activity, "banner"));

        // 'gdt' holds only a type-1 ad; without the SDK, the load must end in NO_AD.
        bannerAd.loadAd("app", "gdt", 1, adListener);
        assertTrue(MainLooper.waitFor(() -> failures.size() == 1, 10000));
        assertEquals(failure(ErrorMsg.NO_AD), failures.get(0));

        SDKClass.hasGDT = true;
        // With hasGDT true, the same ad must reach descriptionContent as status 1.
        bannerAd.loadAd("app", "gdt", 1, adListener);
        assertTrue(MainLooper.waitFor(() -> descriptions.size() == 2, 10000));
        assertEquals(Arrays.asList("10000:", "1:"), descriptions);
    }

    /** 轮播：两个广告轮流展示并上报AD_IMP，关闭按钮按closeTimes显示或隐藏；连续加载只留一个轮播线程 */
    @Test
    public void carousel() throws Exception {
        // Ad 1 has closeTimes 0 and ad 2 has closeTimes -1, so as the carousel alternates, the
        // close button must show and then hide.
        load("'space':[" + ad(1, 0, "red.png", 0) + "," + ad(2, 0, "green.png", -1) + "]", "space", 2);
        View close = frame.getChildAt(1);
        assertTrue(MainLooper.waitFor(() -> close.getVisibility() == View.VISIBLE, 10000));
        assertTrue(MainLooper.waitFor(() -> close.getVisibility() == View.GONE, 5000));
        assertTrue(MainLooper.waitFor(() -> server.hits("/track/imp/1") > 0 && server.hits("/track/imp/2") > 0, 5000));
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());

        // Two back-to-back reloads: if older carousel threads kept running next to the new one,
        // impressions would climb faster than the bound checked below.
        bannerAd.loadAd("app", "space", 2, adListener);
        bannerAd.loadAd("app", "space", 2, adListener);
        assertTrue(MainLooper.waitFor(() -> successes == 3, 10000));
        int shown = server.hits("/track/imp/1") + server.hits("/track/imp/2");
        // shown is read after the third success, and more than 4 extra impressions within the wait
        // fails the test.
        assertFalse(MainLooper.waitFor(() -> server.hits("/track/imp/1") + server.hits("/track/imp/2") > shown + 4, 3000));
    }

    /** 上报：AD_CLICK上报到第一个广告的地址 */
    @Test
    public void trackReport() throws Exception {
        load(TWO_ADS, "space", 2);
        assertTrue(MainLooper.waitFor(() -> successes == 1, 10000));
        bannerAd.trackReport("AD_CLICK");
        // Exactly one hit is expected: the click is sent once to ad 1's single URL, and ad 2's URL
        // stays untouched.
        assertTrue(MainLooper.waitFor(() -> server.hits("/track/click/1") == 1, 5000));
        assertEquals(0, server.hits("/track/click/2"));
    }

    /** 无法解析的广告被跳过，其余广告照常加载；全部无法解析或没有图片时加载失败 */
    @Test
    public void unreadableEntrySkipped() throws Exception {
        // An entry without advertisingId converts to null in JsonToAdProtocol; 'noImage' has an ID
        // but no imageUrl, which optString reads as "".
        load("'space':[{'title':'no id'}," + ad(2, 0, "green.png", 3) + "],'bad':[{'title':'no id'}],"
                + "'noImage':[{'advertisingId':'','descriptionType':'0'}]", "space", 2);
        assertTrue(MainLooper.waitFor(() -> successes == 1, 10000));
        assertTrue(cached("green.png"));
        assertTrue(failures.isEmpty());
        bannerAd.loadAd("app", "bad", 1, adListener);
        // Both loads start without waiting, so their failures may arrive in either order; both
        // expect GetADError, so the order does not matter.
        bannerAd.loadAd("app", "noImage", 1, adListener);
        assertTrue(MainLooper.waitFor(() -> failures.size() == 2, 10000));
        assertEquals(Arrays.asList(failure(ErrorMsg.GetADError), failure(ErrorMsg.GetADError)), failures);
    }

    /** 服务器没有的图片共请求4次(首次加3次重试)，广告不展示 */
    @Test
    public void missingImageRetried() throws Exception {
        load("'space':[" + ad(1, 0, "missing.png", 3) + "]", "space", 1);
        // The failing download is tried 4 times in all, then the negative wait checks that no
        // fifth try and no success follow.
        assertTrue(MainLooper.waitFor(() -> server.hits("/img/missing.png") == 4, 10000));
        assertFalse(MainLooper.waitFor(() -> server.hits("/img/missing.png") > 4 || successes > 0, 1000));
        // ImageDownLoad deletes the partial file on each failure, so nothing is cached and no ad
        // is described.
        assertTrue(descriptions.isEmpty() && !cached("missing.png"));
    }

    /** 状态处理：非数字或空状态、OK无结果、各错误码的信息、未知错误码 */
    @Test
    public void statusHandling() throws Exception {
        load("", "space", 1);
        // The first load's failure is awaited so it cannot land in failures during the cases
        // below.
        assertTrue(MainLooper.waitFor(() -> failures.size() == 1, 10000));
        ErrorMsg app = ErrorMsg.APP_INVALID, sign = ErrorMsg.SIGN_INVALID, province = ErrorMsg.AD_PROVINCE_CLOSE;
        // Each case pairs an inner status with the expected failure: 'ok', '' and 200 without a
        // result give GetADError. Known codes give their own message, and the unknown 4242 keeps
        // its code with GetADError's message.
        String[][] cases = {{"'ok'", failure(ErrorMsg.GetADError)}, {"''", failure(ErrorMsg.GetADError)},
                {"200", failure(ErrorMsg.GetADError)},
                {"" + app.getCode(), failure(app)}, {"" + sign.getCode(), failure(sign)},
                {"" + province.getCode(), failure(province)}, {"4242", "4242:" + ErrorMsg.GetADError.getMessage()}};
        for (String[] c : cases) {
            failures.clear();
            String inner = "{'status':" + c[0] + "}";
            // The body mimics the server: result holds the inner JSON encoded with Base64, the
            // form HttpResponseJson.decode reverses.
            String body = new JSONObject().put("result", Base64.encodeToString(inner.getBytes(), Base64.NO_WRAP)).toString();
            // Calling onSuccess directly with status 200 and a null HttpRequest, path and
            // parameters tests status handling without any network.
            new DataLoadResponse(new ArrayList<>(), activity, "banner", bannerAd, null, null, null).onSuccess(200, null, body);
            assertEquals(inner, Arrays.asList(c[1]), failures);
        }
    }
}
