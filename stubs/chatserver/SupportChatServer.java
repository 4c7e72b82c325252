// Stand-in for the support chat's websocket server (the app's customer-service backend, which is not
// available here). It runs on this machine over Java-WebSocket, behind TLS as the app connects with
// wss://<host>/websocket (the host that the app server stand-in's ws/servers answers), and speaks the
// frames the app reads and writes: WebSocketProtobuf.CommonMessage around a ChatStructure.ChatMessage
// or a MessageStructure message. A user connects with its name and the frame token in the query
// (username, token); each frame must carry the token MD5(app.api.key + username + app.api.secret),
// as the app computes it, or it is dropped. On connect the user is given the one agent and a session.
// A chat message the user sends is kept in the user's history; the desk (the app server's FAQ)
// answers an FAQ question or offers the questions that match the text, else the message waits in the
// agent's inbox for the agent's reply. Each agent reply counts as unread until the user clears the
// count (frame 9, or the REST "readed"); when the agent ends the session the user is asked to rate
// it, and the rating (frame 8) is kept per session.
package chatserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.solvivik.smart.chat.ChatStructure;
import com.solvivik.smart.chat.MessageStructure;
import com.solvivik.smart.chat.WebSocketProtobuf;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import com.solvivik.smart.bean.ChatMessageBean;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

public class SupportChatServer extends WebSocketServer {
    public static final String AGENT_ID = "agent-1";

    private final String key = System.getProperty("app.api.key", "smartapp");
    private final String secret = System.getProperty("app.api.secret", "0123456789abcdef");
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private final List<ChatStructure.ChatMessage> agentInbox = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> ratings = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> names = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<ChatMessageBean>> histories = new ConcurrentHashMap<>();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private Desk desk;

    private final CountDownLatch started = new CountDownLatch(1);

    /** What the service desk knows besides the agent. */
    public interface Desk {
        /** The chat id (the account's uuid) of the name the user connects with. */
        String chatId(String username);

        /** The desk's own answer to a message to that receiver, as {msgType, content}, or null. */
        String[] answer(String recverUserId, String content);
    }

    public SupportChatServer(int port, SSLContext tls) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
    }

    public void setDesk(Desk desk) {
        this.desk = desk;
    }

    /** Forgets every user, session, message and rating; open connections are closed. */
    public void reset() {
        for (WebSocket conn : getConnections()) {
            conn.close();
        }
        users.clear();
        names.clear();
        agentInbox.clear();
        ratings.clear();
        sessions.clear();
        histories.clear();
        unread.clear();
    }

    /** The user's chat, newest first (as the app's history call reads it). */
    public List<ChatMessageBean> history(String chatId) {
        List<ChatMessageBean> list = new ArrayList<>(histories.getOrDefault(String.valueOf(chatId), new ArrayList<>()));
        Collections.reverse(list);
        return list;
    }

    public int unread(String chatId) {
        return unread.getOrDefault(chatId, 0);
    }

    public void markRead(String chatId) {
        unread.put(chatId, 0);
    }

    /** The agent ends each open session: the user is asked to rate it. */
    public void endSessions() {
        for (Map.Entry<WebSocket, String> user : users.entrySet()) {
            send(user.getKey(), 6, MessageStructure.SessionMessage.newBuilder()
                    .setSessionId(sessions.get(user.getValue())).setStatus(2).build().toByteString());
        }
    }

    /** What the users have sent to the agent, oldest first. */
    public List<ChatStructure.ChatMessage> agentInbox() {
        return agentInbox;
    }

    /** The ratings given, by session. */
    public Map<String, Integer> ratings() {
        return ratings;
    }

    /** The agent answers every connected user; each answer counts as unread until the user reads it. */
    public void reply(String text) {
        for (Map.Entry<WebSocket, String> user : users.entrySet()) {
            answer(user.getKey(), "text", text);
            int count = unread.merge(user.getValue(), 1, Integer::sum);
            send(user.getKey(), 9, MessageStructure.UnReadCountMessage.newBuilder()
                    .setSessionId(sessions.get(user.getValue())).setCount(count).build().toByteString());
        }
    }

    private void answer(WebSocket conn, String msgType, String content) {
        ChatStructure.ChatMessage message = ChatStructure.ChatMessage.newBuilder()
                .setSendUserId(AGENT_ID).setRecverUserId(users.get(conn)).setRecverType("user")
                .setMsgType(msgType).setContent(content).setMsgId(ids.incrementAndGet())
                .setSendTime(System.currentTimeMillis()).build();
        keep(users.get(conn), message);
        send(conn, 100, message.toByteString());
    }

    private void keep(String chatId, ChatStructure.ChatMessage message) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setId(String.valueOf(message.getMsgId()));
        bean.setSendUserId(message.getSendUserId());
        bean.setRecverUserId(message.getRecverUserId());
        bean.setMsgType(message.getMsgType());
        bean.setContent(message.getContent());
        bean.setSendTime(String.valueOf(message.getSendTime()));
        histories.computeIfAbsent(chatId, id -> new CopyOnWriteArrayList<>()).add(bean);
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
        String chatId = desk == null ? username : desk.chatId(username);
        names.put(conn, username);
        users.put(conn, chatId == null ? username : chatId);
        sessions.computeIfAbsent(users.get(conn), id -> "session" + ids.incrementAndGet());
        send(conn, 1, MessageStructure.AllotAgentSuccessMessage.newBuilder().setAgentId(AGENT_ID).build().toByteString());
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        String username = names.get(conn);
        if (username == null) return;
        try {
            WebSocketProtobuf.CommonMessage frame = WebSocketProtobuf.CommonMessage.parseFrom(bytes);
            if (!tokenFor(username).equals(frame.getToken())) return;
            if (frame.getType() == 100) {
                ChatStructure.ChatMessage message = ChatStructure.ChatMessage.parseFrom(frame.getData()).toBuilder()
                        .setMsgId(ids.incrementAndGet()).setSendTime(System.currentTimeMillis()).build();
                keep(users.get(conn), message);
                String[] own = desk == null ? null : desk.answer(message.getRecverUserId(), message.getContent());
                if (own != null) {
                    answer(conn, own[0], own[1]);
                } else {
                    agentInbox.add(message);
                }
            } else if (frame.getType() == 9) {
                unread.put(users.get(conn), MessageStructure.UnReadCountMessage.parseFrom(frame.getData()).getCount());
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
        names.remove(conn);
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
                .setToken(tokenFor(names.get(conn))).setData(data).build().toByteArray());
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
