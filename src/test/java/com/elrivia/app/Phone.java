package com.elrivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.manager.UserInfoManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.SpUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Does the phone's part for the app under Robolectric: launches the launcher activity (or opens a link), starts the
 * activities and services the app asks for, hands results back, lets time pass for the app's delays and the server's
 * answers, and delivers the user's taps, typing and back presses to the top window. It also plays the phone's other
 * parts: the open web page's bridge messages, the album and camera's picture, and WeChat (with -Dwechat.user).
 */
public class Phone {
    /**
     * Rx tasks scheduled in the last two seconds and not yet run: a request being made or parsed, or its answer
     * on its way to the main thread (a task disposed before it runs ages out).
     */
    private static final Map<Object, Long> PENDING = new ConcurrentHashMap<>();

    static {
        RxJavaPlugins.setScheduleHandler(task -> {
            Object key = new Object();
            PENDING.put(key, System.nanoTime());
            return () -> {
                try {
                    task.run();
                } finally {
                    PENDING.remove(key);
                }
            };
        });
    }

    private static boolean rxBusy() {
        long now = System.nanoTime();
        for (long scheduled : PENDING.values()) {
            if (now - scheduled < 2_000_000_000L) return true;
        }
        return false;
    }

    /** An image Glide is loading or decoding off the main thread (into a view, or a share's thumbnail). */
    private static boolean glideBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("glide-") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started for other apps (dial, browser, share ...). */
    public final List<Intent> outside = new ArrayList<>();
    /** Requests the app sent to WeChat (with -Dwechat.user). */
    public final List<BaseReq> weChat = new ArrayList<>();

    /** The app's screen that WeChat's own screen covered (stopped) while it answered, until the answer starts. */
    private ActivityController<? extends Activity> coveredByWeChat;

    /** Intent of the album or camera request the app sent and no picture has answered yet. */
    private Intent pictureRequest;

    /** With -Dwechat.user=<name>, the phone has WeChat (a stand-in, see weChat) signed in as that user. */
    public Phone() {
        if (System.getProperty("wechat.user") != null) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        }
    }

    public Phone launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        start(intent);
        settle();
        return this;
    }

    /** Opens a link from outside (a browser, a message) as the app that handles it, instead of the launcher. */
    public Phone openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        start(intent.setClassName(info.packageName, info.name));
        return settle();
    }

    /** A later open: the privacy dialog agreed and the guide seen before, so the launch goes to the main screen. */
    public Phone launchAgreed() {
        SpUtils.getInstance().setValue("agree_user_private", true);
        SpUtils.getInstance().setValue("first_open", false);
        return launch();
    }

    /** Signs the server's seeded account in by password, as the account sign-in screen does. */
    public Phone signIn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", "13800138000");
        map.put("password", "abc12345");
        UserInfoManager.getInstance().loginSuccess(RetrofitHelper.getInstance().createApi(MzkApi.class)
                .accountLogin(RetrofitHelper.getRequestBody(map)).blockingFirst().getData());
        return this;
    }

    /** Opens a screen of the app with the intent its callers build, then settles. */
    public Phone open(Intent intent) {
        start(intent);
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (int i = 0; i < stack.size(); i++) {
                boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
                if (stack.get(i).get().getClass() == cls && clearTop) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).newIntent(intent).restart().resume();
                    return;
                }
            }
            ActivityController<? extends Activity> parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            boolean covered = parent != null && parent == coveredByWeChat;
            coveredByWeChat = null;
            if (parent != null && !covered) parent.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
            if (parent != null && !covered && !parent.get().isFinishing()) parent.stop();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent, e);
        }
    }

    /** Runs the main looper, the app's delays and the server's answers until nothing is left to do. */
    public Phone settle() {
        int quiet = 0;
        for (int round = 0; round < 100 && quiet < 4; round++) {
            // a started or finished screen changes over before any answer that came meanwhile is handled
            boolean busy = handleStarts() | handleFinishes();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            busy |= handleStarts() | handleFinishes();
            busy |= RetrofitHelper.getOkHttpClient().dispatcher().runningCallsCount() > 0 || rxBusy() || glideBusy();
            // a delay of the app's own (a splash pause, say) is waited for; a repeating one (a banner) is not
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            busy |= next > 0 && next - SystemClock.uptimeMillis() <= 1100;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    private boolean handleStarts() {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any = true;
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
                start(next);
            } else if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.tencent.mm")
                    && System.getProperty("wechat.user") != null) {
                weChat(next);
            } else {
                if (Intent.ACTION_PICK.equals(next.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                    pictureRequest = next;
                }
                outside.add(next);
                System.out.println("[outside] " + next);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            any = true;
            try {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService(cls.asSubclass(IntentService.class), next).create().handleIntent().destroy();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no such service: " + next, e);
            }
        }
        return any;
    }

    private boolean handleFinishes() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            c.pause();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
                try {
                    shadowOf(parent.get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(),
                            shadowOf(c.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
                parent.restart().resume();
            }
            c.stop().destroy();
        }
        return any;
    }

    /**
     * The top window's root: the last shown dialog or pop-up above the top activity's window or opened by that
     * activity, else that window (others, such as those left by an earlier run in the same process, are not
     * looked at).
     */
    public View window() {
        View topDecor = top() == null ? null : top().getWindow().getDecorView();
        Object token = topDecor == null ? null : ((WindowManager.LayoutParams) topDecor.getLayoutParams()).token;
        boolean belowTop = false;
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            belowTop |= v == topDecor;
            boolean activityWindow = false;
            for (ActivityController<? extends Activity> c : stack) {
                activityWindow |= c.get().getWindow().getDecorView() == v;
            }
            boolean ownedByTop = v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).token == token;
            if (v.isShown() && !activityWindow && (!belowTop || ownedByTop)) return v;
        }
        return topDecor;
    }

    /**
     * The view of that id name in the top window, or of a path of them, "parent/child", each found inside the one
     * before; of several such views the first shown one.
     */
    public View find(String idName) {
        List<View> found = new ArrayList<>();
        found.add(window());
        for (String name : idName.split("/")) {
            int id = RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            List<View> inside = new ArrayList<>();
            for (View v : found) collect(v, id, inside);
            found = inside;
        }
        for (View v : found) if (v.isShown()) return v;
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + idName + " in the top window");
        return found.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v == null || id == 0) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Taps a view, a row of a list (list#row), a chip of a flow layout or a page of a pager (a banner, say). */
    public Phone tap(String idName) {
        pause();
        int hash = idName.indexOf('#');
        if (hash < 0) {
            find(idName).performClick();
        } else {
            View list = find(idName.substring(0, hash));
            int position = Integer.parseInt(idName.substring(hash + 1));
            View pager = list instanceof ViewGroup && ((ViewGroup) list).getChildAt(0) instanceof ViewPager
                    ? ((ViewGroup) list).getChildAt(0) : list;
            if (list instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) list;
                rv.scrollToPosition(position);
                rv.measure(0, 0);
                rv.layout(0, 0, rv.getWidth(), rv.getHeight());
                settle(); // a row bound near the end asks for the next page
                rv.findViewHolderForAdapterPosition(position).itemView.performClick();
            } else if (pager instanceof ViewPager) {
                ((ViewPager) pager).setCurrentItem(position, false);
                settle();
                for (int i = 0; i < ((ViewPager) pager).getChildCount(); i++) {
                    View page = ((ViewPager) pager).getChildAt(i);
                    if (page.getLeft() == pager.getScrollX()) page.performClick();
                }
            } else if (!(list instanceof AdapterView)) {
                ((ViewGroup) list).getChildAt(position).performClick(); // a chip of a flow layout, say
            } else {
                AdapterView<?> av = (AdapterView<?>) list;
                av.performItemClick(av.getAdapter().getView(position, null, av), position, av.getItemIdAtPosition(position));
            }
        }
        return settle();
    }

    public Phone type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        return settle();
    }

    public Phone back() {
        if (top() != null && window() != top().getWindow().getDecorView()) {
            window().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            window().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().onBackPressed();
        }
        return settle();
    }

    /** Visible texts of the top window, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (window() != null) collect(window(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Saves the top window as a PNG (needs native graphics mode). As on a screen, a picture fades in (Glide's
     * cross-fade) from the first frame that shows it: a frame is shown, and the one 0.4 s later is saved.
     */
    public void screenshot(File file) throws java.io.IOException {
        View root = window();
        if (root == null || root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The user allows the app a permission (name without "android.permission."), as in the phone's settings. */
    public Phone grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + permission);
        return this;
    }

    /** Presses the keyboard's action key (search, done ...) while the edit box has the focus. */
    public Phone imeAction(String idName) {
        TextView box = (TextView) find(idName);
        box.onEditorAction(box.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        return settle();
    }

    /**
     * A user's pause between two taps: a second passes on the phone's clock, and the app's double-tap guard
     * (OnMultiClickListener drops a tap within 1 s of the last one, by the wall clock) sees the last tap as past.
     */
    public Phone pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /**
     * The open web page sends a bridge message to the app's handler, as its script's callHandler does; returns
     * (and prints) what the app answers the page, if anything.
     */
    public String page(String handler, String data) {
        if (!(webView() instanceof BridgeWebView)) throw new IllegalArgumentException("no bridge web page in the top window");
        BridgeWebView web = (BridgeWebView) webView();
        web.send(handler, data, "page");
        shadowOf(Looper.getMainLooper()).idle(); // the handler runs, its answer goes to the page
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._respond(\"page\",";
        String answer = null;
        if (js != null && js.startsWith(prefix)) {
            try {
                answer = new org.json.JSONArray("[" + js.substring(prefix.length(), js.length() - 1) + "]").getString(0);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("[page] answer: " + answer);
        }
        settle();
        return answer;
    }

    /** The web view of the top window, if any. */
    public WebView webView() {
        return webView(window());
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The user picks (album) or takes (camera) a picture, given as a file, for the app's last such request: the
     * album answers its Uri; the camera writes it to the request's output Uri, else answers it as a thumbnail.
     */
    public Phone photo(File file) throws java.io.IOException {
        if (pictureRequest == null) throw new IllegalStateException("the app asked for no picture");
        Intent request = pictureRequest, result = new Intent();
        pictureRequest = null;
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            result.setData(Uri.fromFile(file));
        } else if (request.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
            try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                    .openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(bytes);
            }
        } else {
            result.putExtra("data", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
        return settle();
    }

    /**
     * WeChat (with -Dwechat.user): a request the app's WeChat SDK sent is answered as WeChat does, at the app's
     * wxapi.WXEntryActivity: a sign-in approved by the user, with a code the server takes for that WeChat user; a
     * share printed as a [WeChat] line and answered as sent.
     */
    private void weChat(Intent sent) {
        Bundle in = sent.getExtras(), out = new Bundle();
        String user = System.getProperty("wechat.user");
        int type = in.getInt("_wxapi_command_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(in);
            weChat.add(req);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "wx-" + user;
            resp.state = req.state;
            resp.transaction = req.transaction;
            resp.toBundle(out);
            System.out.println("[WeChat] " + user + " approves the sign-in (" + req.scope + ")");
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Req req = new SendMessageToWX.Req(in);
            weChat.add(req);
            WXMediaMessage m = req.message;
            System.out.println("[WeChat] share to " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "chat")
                    + ": " + m.title + " | " + m.description + " | " + (m.mediaObject instanceof WXWebpageObject
                    ? ((WXWebpageObject) m.mediaObject).webpageUrl : m.mediaObject));
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.transaction = req.transaction;
            resp.toBundle(out);
        } else {
            System.out.println("[WeChat] unknown request " + type);
            return;
        }
        out.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        args.content = sent.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
        args.bundle = out;
        // as on a phone, WeChat's screen has stopped the app's before its answer reaches the app
        coveredByWeChat = stack.get(stack.size() - 1).pause().stop();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }
}
