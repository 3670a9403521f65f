/*
 * Stand-in for the app's backend server: the chat robot's websocket end (path "tutu"). On open it
 * sends r_conn with the master time; on r_s_r it sends the robot's identity and its room list
 * (kept here, changeable by tests); on r_s_m the members of the room that the request names;
 * everything the app sends is logged.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class RobotSocket extends WebSocketListener {

    private final JsonObject robot;
    private final Map<String, String> rooms = new LinkedHashMap<>();
    final List<String> received = new ArrayList<>();

    RobotSocket(JsonObject robot) {
        this.robot = robot;
        for (JsonElement e : robot.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            rooms.put(r.get("chatroom_wx_id").getAsString(), r.get("chatroom_name").getAsString());
        }
    }

    synchronized boolean removeRoom(String roomWxId) {
        return rooms.remove(roomWxId) != null;
    }

    /** Renames a room, or adds it if the list does not have it. */
    synchronized void setRoom(String roomWxId, String name) {
        rooms.put(roomWxId, name);
    }

    synchronized Map<String, String> rooms() {
        return new LinkedHashMap<>(rooms);
    }

    @Override
    public void onOpen(WebSocket ws, Response response) {
        JsonObject m = new JsonObject();
        m.addProperty("code", 0);
        m.addProperty("cmd", "r_conn");
        m.addProperty("master_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ws.send(m.toString());
        System.out.println("[stand-in ws] open, sent " + m);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        System.out.println("[stand-in ws] got " + text);
        synchronized (this) {
            received.add(text);
        }
        JsonObject in;
        String cmd;
        try {
            in = new JsonParser().parse(text).getAsJsonObject();
            cmd = in.has("cmd") ? in.get("cmd").getAsString() : "";
        } catch (RuntimeException e) {
            return;
        }
        if ("r_s_r".equals(cmd)) {
            JsonObject m = new JsonObject();
            m.addProperty("code", 0);
            m.addProperty("cmd", "r_s_r");
            for (String k : new String[]{"wx_id", "nickname", "device_id"}) m.add(k, robot.get(k));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> r : rooms().entrySet()) {
                JsonObject room = new JsonObject();
                room.addProperty("chatroom_wx_id", r.getKey());
                room.addProperty("chatroom_name", r.getValue());
                list.add(room);
            }
            m.add("rooms", list);
            ws.send(m.toString());
        } else if ("r_s_m".equals(cmd)) {
            // The members of the asked room, none for a room the robot doesn't know.
            JsonElement room = in.get("chatroom_wx_id");
            JsonElement members = room == null || room.isJsonNull() ? null
                    : robot.getAsJsonObject("members").get(room.getAsString());
            JsonObject m = new JsonObject();
            m.addProperty("code", 0);
            m.addProperty("cmd", "r_s_m");
            m.add("chatroom_wx_id", room);
            m.add("members", members == null ? new JsonArray() : members);
            ws.send(m.toString());
        }
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        ws.close(code, null);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        System.out.println("[stand-in ws] failure " + t);
    }
}
