package com.solvivik.smart.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.solvivik.smart.AppServers;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.chat.chat.ImagePreviewActivity;
import com.solvivik.smart.chat.chat.video.VideoActivity;
import com.solvivik.smart.chat.chat.video.activity.VideoListActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Support chat and demo videos: the chat on the main screen's Service tab with the chat server stand-in,
 * the chat's frames, the demo video list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    private static final String PHONE = "13800000000";
    private AppServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // What App.onCreate sets up before any screen runs.
        SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
        ToastUtil.init(RuntimeEnvironment.getApplication());
        ThingCloudStore.get().reset();
        Constants.deviceId = "";
        Constants.deviceName = "";
        Constants.deviceMac = "";
        server = AppServers.start();
        try {
            // ARouter keeps the Application of the process's first test; routes start from this test's.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void closeTheChat() {
        HeartBeat.releaseInstance();
    }

    @Test
    public void demoVideoListShowsTheServersVideos() throws Exception {
        server.videos.add(new Gson().fromJson("{\"title\":\"Pairing a camera\",\"videoSrc\":true,\"videoPath\":\"http://localhost/a.mp4\"}", VideoListBean.class));
        server.videos.add(new Gson().fromJson("{\"title\":\"Scenes\",\"videoSrc\":false,\"videoPath\":\"http://localhost/b.html\"}", VideoListBean.class));

        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_video);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);

        TextView firstTitle = list.getChildAt(0).findViewById(R.id.tv_video_name);
        assertEquals("Pairing a camera", firstTitle.getText().toString());
    }

    @Test
    public void chatMessageSurvivesTheFrameAndKeepsItsLongFields() throws Exception {
        ChatStructure.ChatMessage message = ChatStructure.ChatMessage.newBuilder()
                .setSendUserId("u1").setRecverUserId("agent7").setRecverType("agent")
                .setMsgType("text").setContent("Hello \uD83D\uDE00")
                .setMsgId(5_000_000_000L).setSendTime(1765800000000L).build();
        WebSocketProtobuf.CommonMessage frame = WebSocketProtobuf.CommonMessage.newBuilder()
                .setType(2).setTimestamp(1765800000001L).setToken("t0k")
                .setData(message.toByteString()).build();

        WebSocketProtobuf.CommonMessage readFrame = WebSocketProtobuf.CommonMessage.parseFrom(frame.toByteArray());
        ChatStructure.ChatMessage read = ChatStructure.ChatMessage.parseFrom(readFrame.getData());

        assertEquals(2, readFrame.getType());
        assertEquals(1765800000001L, readFrame.getTimestamp());
        assertEquals("t0k", readFrame.getToken());
        assertEquals("agent7", read.getRecverUserId());
        assertEquals("Hello \uD83D\uDE00", read.getContent());
        assertEquals(5_000_000_000L, read.getMsgId());
        assertEquals(1765800000000L, read.getSendTime());
        assertTrue(read.hasMsgType());
        assertFalse(ChatStructure.ChatMessage.parseFrom(new byte[0]).hasMsgId());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user signs in, the main screen opens and the bottom bar's Service tab shows the chat. */
    private View openServiceTab() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ThingCloudStore.get().register("86", PHONE, "secret123", false);
        new LoginViewModel(app).login(PHONE, "86", "secret123", null, app);
        idleUntil(() -> PHONE.equals(Constants.deviceId));
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        idleUntil(() -> shadowOf(flash).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(flash).getNextStartedActivity()).setup().get();
        idle();

        ((BottomNavigationView) main.findViewById(com.solvivik.smart.home.R.id.navigation))
                .setSelectedItemId(com.solvivik.smart.home.R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> !server.chat.getConnections().isEmpty());
        // the app sends only on a socket that is open on its side too; asked before the chat's host
        // is known (the last test's connection can still be closing), HeartBeat would be made without one
        idleUntil(() -> !TextUtils.isEmpty(Constants.deviceMac) && HeartBeat.getInstance().webSocketClient != null
                && HeartBeat.getInstance().webSocketClient.isOpen());
        // a question sent before the chat's agent is allotted goes to no one
        idleUntil(() -> agentOf(main) != null);
        return main.findViewById(R.id.chat_recyclerView).getRootView();
    }

    /** The agent allotted to the Service tab's chat, or null before the allotment. */
    private static Object agentOf(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.solvivik.smart.chat.fragment.SupportFragment) {
                try {
                    java.lang.reflect.Field model = com.solvivik.smart.base.BaseFragment.class.getDeclaredField("viewModel");
                    model.setAccessible(true);
                    java.lang.reflect.Field agent = com.solvivik.smart.chat.viewmodel.SupportModel.class.getDeclaredField("agentId");
                    agent.setAccessible(true);
                    return agent.get(model.get(fragment));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The chat's rows, laid out; the last row's text. */
    private static String lastRowText(RecyclerView chat) {
        layOut(chat);
        View row = chat.getLayoutManager().findViewByPosition(chat.getAdapter().getItemCount() - 1);
        return ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString();
    }

    private void send(View chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** Chat job: a question gets the desk's matching FAQ; tapping one brings its answer; an emoji reaches the agent. */
    @Test
    public void serviceTabChatsWithTheServerAboutItsQuestions() throws Exception {
        View screen = openServiceTab();
        RecyclerView chat = screen.findViewById(R.id.chat_recyclerView);

        send(screen, "device password");
        idleUntil(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals("device password", server.chat.history(server.uuids.values().iterator().next()).get(1).getContent());
        layOut(chat);
        RecyclerView questions = chat.getLayoutManager().findViewByPosition(1).findViewById(R.id.support_recycle);
        layOut(questions);
        questions.getChildAt(0).performClick();
        idleUntil(() -> chat.getAdapter().getItemCount() == 4);
        assertEquals("Check that the device has power and that the router is on.", lastRowText(chat));

        screen.findViewById(R.id.iv_support_expression).performClick();
        RecyclerView emojis = screen.findViewById(R.id.emojick_recyclerView);
        layOut(emojis);
        emojis.getChildAt(0).performClick();
        String emoji = ((EditText) screen.findViewById(R.id.et_input)).getText().toString();
        screen.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> !server.chat.agentInbox().isEmpty());
        assertEquals(emoji, server.chat.agentInbox().get(0).getContent());
    }

    /** Chat rule: while a slow chat server has not answered yet, starting the chat's socket leaves the screen's thread free. */
    @Test
    public void slowChatServerDoesNotHoldTheScreensThread() throws Exception {
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // takes the connection, answers nothing and hangs up after three seconds
            Thread server = new Thread(() -> {
                try (java.net.Socket socket = slow.accept()) {
                    Thread.sleep(3000);
                } catch (Exception ignored) {
                }
            });
            server.start();
            // what the chat screen does with the session's host (SupportFragment.onSessionReceived)
            Constants.deviceMac = "127.0.0.1:" + slow.getLocalPort();
            long start = System.currentTimeMillis();
            HeartBeat.getInstance();
            long held = System.currentTimeMillis() - start;
            server.join();
            assertTrue("the screen's thread waited " + held + " ms", held < 1000);
        }
    }

    /** Chat job: the agent's answer shows and is read at once on the open chat; the ended session is rated. */
    @Test
    public void agentsAnswerIsReadOnTheOpenChatAndTheSessionIsRated() throws Exception {
        View screen = openServiceTab();
        RecyclerView chat = screen.findViewById(R.id.chat_recyclerView);
        String uuid = server.uuids.values().iterator().next();

        server.chat.reply("Please restart the router");
        idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("Please restart the router", lastRowText(chat));
        idleUntil(() -> server.chat.unread(uuid) == 0);

        server.chat.endSessions();
        idleUntil(() -> chat.getAdapter().getItemCount() == 2);
        layOut(chat);
        chat.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_solved).performClick();
        // four stars and OK, tapped where the popup shows them
        View rating = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(rating, rating.findViewById(R.id.ratingBar), 0.7f);
        touch(rating, rating.findViewById(R.id.tv_confirm), 0.5f);
        idleUntil(() -> !server.chat.ratings().isEmpty());
        assertEquals(Integer.valueOf(4), server.chat.ratings().values().iterator().next());
    }

    /** Chat job: an agent's answer that comes while the user types leaves the typed text in the input. */
    @Test
    public void agentsAnswerKeepsTheTextTheUserIsTyping() throws Exception {
        View screen = openServiceTab();
        RecyclerView chat = screen.findViewById(R.id.chat_recyclerView);
        EditText input = screen.findViewById(R.id.et_input);
        input.setText("The camera is");

        server.chat.reply("Which camera?");
        idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("The camera is", input.getText().toString());
    }

    /** A tap at [across] of [target]'s width, as the window under [root] receives it. */
    private static void touch(View root, View target, float across) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() * across;
        float y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chat job: a picture from the album uploads with the server's token, is sent, and opens in the preview. */
    @Test
    public void albumPictureUploadsIsSentAndOpensInThePreview() throws Exception {
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ProviderInfo album = new ProviderInfo();
        album.authority = "album.test";
        Robolectric.buildContentProvider(Album.class).create(album).get().path = picture.getPath();
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View screen = openServiceTab();
        RecyclerView chat = screen.findViewById(R.id.chat_recyclerView);

        screen.findViewById(R.id.iv_support_add).performClick();
        screen.findViewById(R.id.rl_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album.test/1")));
        idleUntil(() -> !server.chat.agentInbox().isEmpty());

        ChatStructure.ChatMessage sent = server.chat.agentInbox().get(0);
        assertEquals("image", sent.getMsgType());
        String key = sent.getContent().substring(sent.getContent().lastIndexOf('/') + 1);
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), server.files.get(key)));
        idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        layOut(chat);
        chat.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_chat_content).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(sent.getContent(), preview.getStringArrayListExtra("image_list").get(0));
    }

    /** The system's picture picker as the chat reads it: one picture with its file path. */
    public static class Album extends ContentProvider {
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A demo video, opened with the extras the video list passes, plays; a page opens in the web view. */
    @Test
    public void demoVideoPlaysAndADemoPageLoads() {
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("isVideoSrc", true).putExtra("videoPath", "http://localhost/a.mp4");
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        VideoView videoView = findVideoView(player.findViewById(R.id.vidoe_chat_content));
        assertEquals("http://localhost/a.mp4", shadowOf(videoView).getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.vidoe_chat_content).getVisibility());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("isVideoSrc", false).putExtra("videoPath", "http://localhost/b.html");
        VideoActivity web = Robolectric.buildActivity(VideoActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_container);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.vidoe_chat_content).getVisibility());
        assertEquals("http://localhost/b.html", shadowOf(webView).getLastLoadedUrl());
    }

    private static VideoView findVideoView(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoView found = findVideoView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
