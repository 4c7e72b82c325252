package com.solvivik.smart.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import chatserver.SupportChatServer;

import com.solvivik.smart.chat.chat.video.VideoActivity;
import com.solvivik.smart.chat.chat.video.activity.VideoListActivity;
import com.solvivik.smart.chat.viewmodel.SupportModel;
import com.solvivik.smart.chat.websocket.CommonChatBean;
import com.solvivik.smart.chat.websocket.CommonChatItemBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.utils.chat.JWebSocketClient;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Support chat and demo videos: the demo video list screen, and the chat's websocket frames.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    /** The app server's client is built once per process; each test points it at its own server. */
    private static void pointAppServerAt(MockWebServer server) throws Exception {
        Constant.apiBaseUrl = server.url("/").toString();
        Field retrofit = RetrofitUtil.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    @Before
    public void setUp() {
        // What App.onCreate sets up before any screen runs.
        SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void demoVideoListShowsTheServersVideos() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"\",\"data\":["
                    + "{\"picture\":\"\",\"title\":\"Pairing a camera\",\"videoSrc\":true,\"videoPath\":\"http://localhost/a.mp4\"},"
                    + "{\"picture\":\"\",\"title\":\"Scenes\",\"videoSrc\":false,\"videoPath\":\"http://localhost/b.html\"}]}"));
            server.start();
            pointAppServerAt(server);

            VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView_video);
            long deadline = System.currentTimeMillis() + 10000;
            while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);

            assertEquals("/store/getGoodsDemoVideo", server.takeRequest(1, TimeUnit.SECONDS).getPath());
            assertEquals(2, list.getAdapter().getItemCount());
            TextView firstTitle = list.getChildAt(0).findViewById(R.id.tv_video_name);
            assertEquals("Pairing a camera", firstTitle.getText().toString());
        }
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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A text the user sends reaches the assigned agent; the agent's answer reaches the chat. */
    @Test
    public void sentTextReachesTheAgentAndTheAgentsReplyReachesTheChat() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        SupportChatServer server = new SupportChatServer(port);
        server.start();
        assertTrue(server.awaitStarted(5));
        Constants.deviceId = "user-1";
        Constants.deviceName = "uuid-1";
        String token = MD5Utils.md5(Constants.encryptKey + Constants.deviceId + Constants.encryptSecret);
        SupportModel model = new SupportModel(RuntimeEnvironment.getApplication());
        // As HeartBeat's client does: frames go to the model on the main thread.
        JWebSocketClient client = new JWebSocketClient(URI.create("ws://127.0.0.1:" + port
                + "/websocket?token=" + token + "&userType=user&username=" + Constants.deviceId)) {
            @Override
            public void onMessage(ByteBuffer bytes) {
                new Handler(Looper.getMainLooper()).post(() -> model.onMessage(bytes));
            }
        };
        try {
            assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
            idleUntil(() -> model.getMessageLiveData().getValue() != null);
            assertEquals(1, model.getMessageLiveData().getValue().getType());
            assertEquals(SupportChatServer.AGENT_ID, model.getMessageLiveData().getValue().getChatItemBean().getAgentId());

            CommonChatBean text = new CommonChatBean();
            text.setType(100);
            CommonChatItemBean item = new CommonChatItemBean();
            item.setContent("My lamp is offline");
            item.setMsgType("text");
            text.setChatItemBean(item);
            model.sendMessage(client, text, RuntimeEnvironment.getApplication(), 2);
            assertEquals(text, model.getSendLiveData().getValue());
            idleUntil(() -> !server.agentInbox().isEmpty());
            ChatStructure.ChatMessage received = server.agentInbox().get(0);
            assertEquals("My lamp is offline", received.getContent());
            assertEquals(SupportChatServer.AGENT_ID, received.getRecverUserId());
            assertEquals("uuid-1", received.getSendUserId());

            server.reply("Please power-cycle it");
            idleUntil(() -> model.getMessageLiveData().getValue().getType() == 100);
            assertEquals("Please power-cycle it", model.getMessageLiveData().getValue().getChatItemBean().getContent());
            assertEquals(SupportChatServer.AGENT_ID, model.getMessageLiveData().getValue().getChatItemBean().getSendUserId());
        } finally {
            client.closeBlocking();
            server.stop(1000);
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
