// Stand-in for the support chat's websocket server (the app's customer-service backend, which is not
// available here). It runs on this machine over Java-WebSocket and speaks the frames the app reads
// and writes: WebSocketProtobuf.CommonMessage around a ChatStructure.ChatMessage or a
// MessageStructure message. A user connects with its name and the frame token in the query
// (username, token); each frame must carry the token MD5(app.api.key + username + app.api.secret),
// as the app computes it, or it is dropped. On connect the user is given the one agent; a chat message
// the user sends goes to that agent's inbox; what the agent replies is sent to the user as a chat
// message; a rating (type 8) is kept per session.
package chatserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.solvivik.smart.chat.ChatStructure;
import com.solvivik.smart.chat.MessageStructure;
import com.solvivik.smart.chat.WebSocketProtobuf;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SupportChatServer extends WebSocketServer {
    public static final String AGENT_ID = "agent-1";

    private final String key = System.getProperty("app.api.key", "smartapp");
    private final String secret = System.getProperty("app.api.secret", "0123456789abcdef");
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private final List<ChatStructure.ChatMessage> agentInbox = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> ratings = new ConcurrentHashMap<>();

    private final CountDownLatch started = new CountDownLatch(1);

    public SupportChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** What the users have sent to the agent, oldest first. */
    public List<ChatStructure.ChatMessage> agentInbox() {
        return agentInbox;
    }

    public Integer rating(String sessionId) {
        return ratings.get(sessionId);
    }

    /** The agent answers every connected user. */
    public void reply(String text) {
        for (Map.Entry<WebSocket, String> user : users.entrySet()) {
            ChatStructure.ChatMessage message = ChatStructure.ChatMessage.newBuilder()
                    .setSendUserId(AGENT_ID).setRecverUserId(user.getValue()).setRecverType("user")
                    .setMsgType("text").setContent(text).setSendTime(System.currentTimeMillis()).build();
            send(user.getKey(), 100, message.toByteString());
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String username = null;
        String token = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            if ("username".equals(pair.substring(0, eq))) username = pair.substring(eq + 1);
            if ("token".equals(pair.substring(0, eq))) token = pair.substring(eq + 1);
        }
        if (username == null || !tokenFor(username).equals(token)) {
            conn.close(1008, "bad token");
            return;
        }
        users.put(conn, username);
        send(conn, 1, MessageStructure.AllotAgentSuccessMessage.newBuilder().setAgentId(AGENT_ID).build().toByteString());
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        String username = users.get(conn);
        if (username == null) return;
        try {
            WebSocketProtobuf.CommonMessage frame = WebSocketProtobuf.CommonMessage.parseFrom(bytes);
            if (!tokenFor(username).equals(frame.getToken())) return;
            if (frame.getType() == 100) {
                agentInbox.add(ChatStructure.ChatMessage.parseFrom(frame.getData()));
            } else if (frame.getType() == 8) {
                MessageStructure.SessionEvaluationMessage rating = MessageStructure.SessionEvaluationMessage.parseFrom(frame.getData());
                ratings.put(rating.getSessionId(), rating.getScore());
            }
        } catch (InvalidProtocolBufferException e) {
            // not a frame: dropped
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the protocol is binary only
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** start() binds on its own thread: true once the server listens. */
    public boolean awaitStarted(long seconds) throws InterruptedException {
        return started.await(seconds, TimeUnit.SECONDS);
    }

    private void send(WebSocket conn, int type, ByteString data) {
        conn.send(WebSocketProtobuf.CommonMessage.newBuilder().setType(type).setTimestamp(System.currentTimeMillis())
                .setToken(tokenFor(users.get(conn))).setData(data).build().toByteArray());
    }

    private String tokenFor(String username) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + username + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
