package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The REST stand-in's data and routes (part of StandInServer). Paths are those of Endpoints. Where
 * the app's callers send a value in another parameter than Api's name for it (setcoord, getUserNew2,
 * getLocationbyPush, followPlace, ...), the route reads it where the caller puts it. Request signs are
 * not verified (the client hashes them with its own salt); the login password is. A login answers
 * the user id (id) and a fresh session sign (value). Times go out as epoch seconds; dialog and message
 * dates as the server's +04:00 wall clock, as NotificationAdapter and DetailsAdapter read them.
 */
final class Store {
    static final class User {
        String id, name, description, picUrl, email, phone, password, sign, googleId, appleId;
        boolean paid, batteryLow;
        final Map<String, Boolean> visibleTo = new HashMap<>();
        final Set<String> batteryWatch = new HashSet<>();
        final Set<String> locationRequesters = new LinkedHashSet<>();
    }

    static final class Device {
        String id, name, userId, firebaseToken;
        boolean primary, loggedOut = true;
        long created;
        final List<Point> points = new ArrayList<>();
        final Set<String> requesters = new LinkedHashSet<>();
    }

    static final class Point {
        double lat, lng;
        Double accuracy, speed;
        long time;
        int battery = -1;
    }

    static final class Place {
        String id, ownerId, name, address;
        double lat, lng;
        int shape;
        final Set<String> followers = new LinkedHashSet<>();
        final Set<String> inside = new HashSet<>();
    }

    static final class Message {
        String to, from, text;
        long time;
    }

    static final class Invite {
        String inviterId, email, phone;
        final Set<String> resolvedBy = new HashSet<>();
    }

    static final class Reply {
        final int code;
        final String contentType;
        final byte[] bytes;

        Reply(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String S = "RestServiceImpl.svc/";
    private static final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Invite> invites = new HashMap<>();
    final Set<String> friends = new HashSet<>();
    final Set<String> requests = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> recoveryCodes = new HashMap<>();
    final Map<String, List<JsonObject>> alerts = new HashMap<>();
    final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    final List<byte[]> files = new ArrayList<>();
    private int nextUserId, nextPlaceId;

    void clear() {
        users.clear(); devices.clear(); places.clear(); messages.clear(); invites.clear(); friends.clear();
        requests.clear(); codes.clear(); recoveryCodes.clear(); alerts.clear(); pushes.clear(); files.clear();
        nextUserId = 0;
        nextPlaceId = 0;
    }

    /** E-mails compare case-blind, phone numbers by their digits. */
    static String key(String login) {
        if (login == null) return null;
        return login.contains("@") ? login.trim().toLowerCase() : login.replaceAll("\\D", "");
    }

    Reply route(String path, Map<String, String> q, byte[] body, String headerDevice, String base) {
        if (path.startsWith("files/")) {
            int n = Integer.parseInt(path.substring(6).replace(".jpg", "")) - 1;
            return n >= 0 && n < files.size() ? new Reply(200, "image/jpeg", files.get(n)) : Reply.json(404, fail("No such file"));
        }
        if (path.equals(S + "upload")) {
            files.add(body);
            return new Reply(200, "text/plain; charset=utf-8", (base + "files/" + files.size() + ".jpg").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject b = new JsonObject();
        if (body.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) b = parsed.getAsJsonObject();
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && (parts[0].equals("emails") || parts[0].equals("phones"))) {
            return Reply.json(200, recovery(parts[0].equals("emails") ? byEmail(parts[1]) : byPhone(parts[1]), key(parts[1]), parts[2], q));
        }
        User me;
        switch (path) {
            case "devices/create": {
                String id = s(b, "deviceId");
                if (id == null || id.isEmpty()) return Reply.json(200, fail("No device id"));
                Device d = devices.computeIfAbsent(id, k -> new Device());
                d.id = id;
                d.name = s(b, "name");
                d.created = now();
                return Reply.json(200, ok().with("id", id).o);
            }
            case "devices/bind":
            case "devices/update":
                return Reply.json(200, devices.containsKey(headerDevice) ? ok().with("id", headerDevice).o : fail("Unknown device"));
            case S + "NewNoConfirmUser": {
                String email = s(b, "email"), phone = s(b, "phone"), password = s(b, "password");
                if ((empty(email) && empty(phone)) || empty(password)) return Reply.json(200, fail("Login and password are required"));
                if (byEmail(email) != null || byPhone(phone) != null) return Reply.json(200, fail("This login is already registered"));
                User u = newUser(s(b, "name"), email, phone);
                u.password = password;
                return Reply.json(200, session(u, headerDevice));
            }
            case S + "auth": {
                String email = s(b, "email");
                User u = !empty(email) ? byEmail(email) : byPhone(s(b, "phone"));
                if (u == null || u.password == null || !u.password.equals(s(b, "password"))) return Reply.json(200, fail("Wrong login or password"));
                return Reply.json(200, session(u, headerDevice));
            }
            case S + "LoginViaGoogle":
            case S + "LoginViaApple": {
                boolean google = path.endsWith("Google");
                String token = s(b, "identityToken");
                if (empty(token)) return Reply.json(200, fail("No identity token"));
                JsonObject claims = claims(token);
                String subject = claims.has("sub") ? claims.get("sub").getAsString() : token;
                String email = google ? (claims.has("email") ? claims.get("email").getAsString() : (token.contains("@") ? token : null)) : s(b, "rawNonce");
                String name = !empty(s(b, "authorizationCode")) ? s(b, "authorizationCode") : claims.has("name") ? claims.get("name").getAsString() : email;
                User u = null;
                for (User x : users.values()) if (subject.equals(google ? x.googleId : x.appleId)) u = x;
                if (u == null && !empty(email)) u = byEmail(email);
                if (u == null) u = newUser(name, empty(email) ? null : email, null);
                if (google) u.googleId = subject; else u.appleId = subject;
                return Reply.json(200, session(u, headerDevice));
            }
            case S + "checkIfEmailExist":
            case S + "checkIfPhoneExist": {
                User u = path.endsWith("EmailExist") ? byEmail(s(b, "email")) : byPhone(s(b, "phone"));
                return Reply.json(200, ok().with("id", u == null ? "0" : u.id).o);
            }
            case S + "sendCode":
            case S + "sendsmscode": {
                String login = path.endsWith("sendCode") ? s(b, "email") : s(b, "phone");
                if (empty(login) || empty(s(b, "code"))) return Reply.json(200, fail("Login and code are required"));
                codes.put(key(login), s(b, "code"));
                return Reply.json(200, ok().o);
            }
            case S + "passRecovery": {
                boolean byPhone = "noemail".equals(q.get("login"));
                String login = byPhone ? q.get("newPassword") : q.get("login");
                return Reply.json(200, recovery(byPhone ? byPhone(login) : byEmail(login), key(login), "start-password-recovery", q));
            }
            case S + "transferUser": {
                User u = users.get(q.get("userId"));
                return Reply.json(200, u == null ? fail("User not found") : session(u, headerDevice));
            }
            case S + "setAndroidPremiumNew":
                return Reply.json(200, fail("The purchase could not be verified"));
            case "devices/update-device-location": {
                Device d = devices.get(s(b, "email"));
                User owner = byEmail(s(b, "email"));
                if (d == null && owner != null) for (Device x : devices.values()) if (owner.id.equals(x.userId) && x.primary) d = x;
                if (d == null || d.userId == null || !d.userId.equals(s(b, "userId"))) return Reply.json(200, fail("Device not found"));
                if (s(b, "deviceId") != null) d.requesters.add(s(b, "deviceId"));
                push(d.id, "LOCATION_REQUEST", d.userId, null);
                return Reply.json(200, ok().o);
            }
            default:
                break;
        }
        // Every other route acts for a known user, named by the parameter its caller fills with the profile id.
        String actor;
        switch (path) {
            case S + "UpdUser": actor = s(b, "id"); break;
            case S + "newContact": case S + "delContact": case S + "newInvite": case S + "search": case S + "syncContNewNew":
            case S + "updateUserVis": case S + "newPlace": case S + "updPlace": case "devices/make-device-primary":
                actor = s(b, "userId"); break;
            case S + "getLocationbyPush": case S + "UpdateVisibility": actor = q.get("token"); break;
            case S + "followPlace": actor = q.get("code"); break;
            case S + "unfollowPlace": actor = q.get("placeId"); break;
            case S + "userLocationbyName": actor = q.get("fromUserId"); break;
            case S + "GetInviterIdByInviteCode": {
                Device d = devices.get(headerDevice);
                actor = d == null || d.loggedOut ? null : d.userId;
                break;
            }
            case S + "delEvent": actor = null; break;
            default: actor = q.get("userId");
        }
        me = actor == null ? null : users.get(actor);
        if (me == null && !path.equals(S + "GetInviterIdByInviteCode") && !path.equals(S + "delEvent")) {
            return Reply.json(401, fail("Unknown user"));
        }
        return Reply.json(200, act(path, me, q, b, headerDevice));
    }

    private JsonElement act(String path, User me, Map<String, String> q, JsonObject b, String headerDevice) {
        switch (path) {
            case S + "exit": {
                Device d = devices.get(q.get("deviceId"));
                if (d != null && me.id.equals(d.userId)) {
                    d.loggedOut = true;
                    d.firebaseToken = null;
                }
                return ok().o;
            }
            case S + "remove":
                removeUser(me);
                return ok().o;
            case S + "getUserNew2": {
                User u = users.get(q.get("deviceId"));
                if (u == null) throw new NotFound("User not found");
                return userJson(u, me);
            }
            case S + "UpdUser":
                if (s(b, "name") != null) me.name = s(b, "name");
                if (s(b, "description") != null) me.description = s(b, "description");
                if (s(b, "picUrl") != null) me.picUrl = s(b, "picUrl");
                if (!empty(s(b, "password"))) me.password = s(b, "password");
                return ok().o;
            case S + "updToken": {
                // The app sends its FCM token in deviceId; the device is the one in X-DEVICE-ID.
                Device d = devices.get(headerDevice);
                if (d == null) return fail("Unknown device");
                d.firebaseToken = q.get("deviceId");
                return ok().o;
            }
            case S + "setcoord":
                return setCoordinates(me, q, headerDevice);
            case S + "getuseralert": {
                List<JsonObject> list = alerts.get(me.id);
                return list == null || list.isEmpty() ? fail("No alerts") : list.remove(0);
            }
            case S + "getContMapUser": {
                JsonArray a = new JsonArray();
                for (User u : users.values()) if (areFriends(me, u)) a.add(userJson(u, me));
                return a;
            }
            case S + "syncContNewNew": {
                JsonArray a = new JsonArray();
                for (User u : users.values()) if (u != me && relation(me, u) != 2) a.add(userJson(u, me));
                return a;
            }
            case S + "newContact":
                return addFriend(me, users.get(s(b, "friendId")), s(b, "friendKey"));
            case S + "delContact": {
                String other = s(b, "friendId");
                friends.remove(me.id + ">" + other);
                friends.remove(other + ">" + me.id);
                requests.remove(me.id + ">" + other);
                requests.remove(other + ">" + me.id);
                return ok().o;
            }
            case S + "newInvite": {
                if (empty(s(b, "code"))) return fail("No invite code");
                Invite invite = new Invite();
                invite.inviterId = me.id;
                invite.email = s(b, "email");
                invite.phone = s(b, "phone");
                invites.put(s(b, "code"), invite);
                return ok().with("value", s(b, "code")).o;
            }
            case S + "GetInviterIdByInviteCode": {
                Invite invite = invites.get(q.get("userId"));
                if (invite == null || !users.containsKey(invite.inviterId)) return fail("Invite code not found");
                if (me != null) {
                    // A signed-in caller who resolves an invite becomes the inviter's friend, as a request carrying it does.
                    invite.resolvedBy.add(me.id);
                    addFriend(me, users.get(invite.inviterId), q.get("userId"));
                }
                return ok().with("id", invite.inviterId).with("value", invite.inviterId).o;
            }
            case S + "search": {
                JsonArray a = new JsonArray();
                String email = key(s(b, "email")), phone = key(s(b, "phone"));
                for (User u : users.values()) {
                    if ((!empty(email) && email.equals(key(u.email))) || (!empty(phone) && phone.equals(key(u.phone)))) a.add(userJson(u, me));
                }
                return a;
            }
            case S + "userLocationbyName": {
                // The app sends the e-mail in latitude ("noemail" when none) and the phone in longitude.
                String email = q.get("latitude");
                User u = !empty(email) && !"noemail".equals(email) ? byEmail(email) : byPhone(q.get("longitude"));
                if (u == null) return fail("User not found");
                requestLocation(me, u);
                return ok().o;
            }
            case S + "getLocationbyPush": {
                User u = users.get(q.get("userId"));
                if (u == null || !areFriends(me, u)) return fail("User not found");
                if (!me.paid) return fail("Subscription required");
                if (!u.visibleTo.getOrDefault(me.id, true)) return fail("The user hides the location");
                requestLocation(me, u);
                return ok().o;
            }
            case S + "UpdateVisibility":
                if (!users.containsKey(q.get("userId"))) return fail("User not found");
                me.visibleTo.put(q.get("userId"), "1".equals(q.get("online")));
                return ok().o;
            case S + "updateUserVis":
                if (b.has("statuses")) {
                    for (JsonElement e : b.getAsJsonArray("statuses")) {
                        JsonObject o = e.getAsJsonObject();
                        me.visibleTo.put(s(o, "id"), !o.has("enabled") || o.get("enabled").isJsonNull() || o.get("enabled").getAsBoolean());
                    }
                }
                return ok().o;
            case "users/set-battery-notifications-between-users":
                if (!users.containsKey(q.get("token"))) return fail("User not found");
                if ("true".equals(q.get("flag"))) me.batteryWatch.add(q.get("token")); else me.batteryWatch.remove(q.get("token"));
                return ok().o;
            case S + "getUserHistoryNewNew": {
                User u = users.get(q.get("deviceId"));
                if (u == null || !canSee(me, u)) throw new NotFound("User not found");
                JsonArray a = new JsonArray();
                List<Point> list = points(u);
                // An unpaid user gets the last day's points alone (the app's day: local date of the point).
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd.MM.yyyy");
                String lastDay = list.isEmpty() ? "" : day.format(list.get(list.size() - 1).time * 1000);
                for (Point p : list) {
                    if (!me.paid && !day.format(p.time * 1000).equals(lastDay)) continue;
                    JsonObject o = pointJson(p);
                    o.addProperty("id", u.id);
                    o.addProperty("name", u.name);
                    o.addProperty("picUrl", u.picUrl);
                    o.addProperty("lastTime", p.time);
                    o.addProperty("restricted", !me.paid);
                    a.add(o);
                }
                return a;
            }
            case S + "getFavoriteLocationsNew": {
                User u = users.get(q.get("deviceId"));
                if (u == null || !canSee(me, u)) return fail("User not found");
                return ok().with("locations", favorites(points(u), q.get("page"))).o;
            }
            case S + "newPlace":
            case S + "updPlace": {
                Place place = path.endsWith("newPlace") ? new Place() : places.get(s(b, "placeId"));
                if (place == null || (place.ownerId != null && !place.ownerId.equals(me.id))) return fail("Place not found");
                if (place.id == null) {
                    place.id = String.valueOf(++nextPlaceId);
                    place.ownerId = me.id;
                    places.put(place.id, place);
                }
                place.name = s(b, "name");
                place.address = s(b, "address");
                place.lat = b.get("latitude").getAsDouble();
                place.lng = b.get("longitude").getAsDouble();
                place.shape = b.get("shape").getAsInt();
                return ok().with("id", place.id).o;
            }
            case S + "delEvent":
                return places.remove(q.get("placeId")) == null ? fail("Place not found") : ok().o;
            case S + "getMyPlaces": {
                JsonArray a = new JsonArray();
                for (Place p : places.values()) {
                    if (!p.ownerId.equals(me.id)) continue;
                    JsonObject o = placeJson(p);
                    JsonArray followers = new JsonArray();
                    for (String id : p.followers) if (users.containsKey(id)) followers.add(userJson(users.get(id), me));
                    o.add("users", followers);
                    a.add(o);
                }
                return a;
            }
            case S + "followPlace":
            case S + "unfollowPlace": {
                // followPlace(code = me, placeId = user, deviceToken = place); unfollowPlace(placeId = me, userId = user, deviceId = place).
                boolean follow = path.endsWith("followPlace") && !path.endsWith("unfollowPlace");
                Place place = places.get(follow ? q.get("deviceToken") : q.get("deviceId"));
                User u = users.get(follow ? q.get("placeId") : q.get("userId"));
                if (place == null || !place.ownerId.equals(me.id)) return fail("Place not found");
                if (u == null || (u != me && !areFriends(me, u))) return fail("User not found");
                if (follow) place.followers.add(u.id); else place.followers.remove(u.id);
                return ok().o;
            }
            case S + "getDialogs": {
                Map<String, Message> last = new LinkedHashMap<>();
                for (Message m : messages) if (m.to.equals(me.id)) last.put(m.from, m);
                List<Message> list = new ArrayList<>(last.values());
                list.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
                JsonArray a = new JsonArray();
                for (Message m : list) {
                    User u = users.get(m.from);
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", m.from);
                    o.addProperty("username", u == null ? "" : u.name);
                    o.addProperty("picUrl", u == null ? null : u.picUrl);
                    o.addProperty("lastMessage", m.text);
                    o.addProperty("lastTime", wallClock(m.time));
                    a.add(o);
                }
                return a;
            }
            case S + "getUserMessage": {
                // The other user's id comes in token, as NotificationDetailsViewModel sends it.
                JsonArray a = new JsonArray();
                for (Message m : messages) {
                    if (m.to.equals(me.id) && m.from.equals(q.get("token"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("text", m.text);
                        o.addProperty("date", wallClock(m.time));
                        a.add(o);
                    }
                }
                return a;
            }
            case S + "delUserMessage":
                messages.removeIf(m -> m.to.equals(me.id) && m.from.equals(q.get("token")));
                return ok().o;
            case "users/nearby": {
                JsonArray a = new JsonArray();
                Point here = last(me);
                if (here == null) return a;
                for (User u : users.values()) {
                    Point there = last(u);
                    if (u == me || there == null || areFriends(me, u)) continue;
                    double km = distance(here.lat, here.lng, there.lat, there.lng) / 1000;
                    if (km > 10) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Long.parseLong(u.id));
                    o.addProperty("name", u.name);
                    o.addProperty("photoUrl", u.picUrl);
                    o.addProperty("distance", Math.round(km * 10) / 10.0);
                    a.add(o);
                }
                return a;
            }
            case "devices/get": {
                JsonArray a = new JsonArray();
                for (Device d : devices.values()) if (me.id.equals(d.userId)) a.add(deviceJson(d));
                return ok().with("devices", a).o;
            }
            case "devices/get-location-history": {
                Device d = devices.get(q.get("deviceId"));
                if (d == null || !me.id.equals(d.userId)) return fail("Device not found");
                JsonArray a = new JsonArray();
                for (Point p : d.points) {
                    JsonObject o = pointJson(p);
                    o.addProperty("time", p.time);
                    a.add(o);
                }
                return ok().with("locations", a).o;
            }
            case "devices/make-device-primary": {
                Device d = devices.get(s(b, "deviceId"));
                if (d == null || !me.id.equals(d.userId)) return fail("Device not found");
                for (Device x : devices.values()) if (me.id.equals(x.userId)) x.primary = x == d;
                return ok().o;
            }
            default:
                throw new NotFound("No route " + path);
        }
    }

    /** setcoord as UserRepository.updateCoordinates fills it: deviceId = latitude, latitude = longitude, longitude = device id,
     *  accuracy = time (s), type = battery, locationSource = speed, speed = accuracy. */
    private JsonObject setCoordinates(User me, Map<String, String> q, String headerDevice) {
        Device d = devices.get(q.get("longitude"));
        if (d == null) d = devices.get(headerDevice);
        if (d == null) return fail("Unknown device");
        if (d.userId == null) d.userId = me.id;
        if (!d.userId.equals(me.id)) return fail("Unknown device");
        Point p = new Point();
        p.lat = Double.parseDouble(q.get("deviceId"));
        p.lng = Double.parseDouble(q.get("latitude"));
        p.time = q.get("accuracy") == null ? now() : Long.parseLong(q.get("accuracy"));
        p.battery = q.get("type") == null ? -1 : (int) Double.parseDouble(q.get("type"));
        p.speed = q.get("locationSource") == null ? null : Double.valueOf(q.get("locationSource"));
        p.accuracy = q.get("speed") == null ? null : Double.valueOf(q.get("speed"));
        d.points.add(p);
        for (String requester : me.locationRequesters) {
            if (users.containsKey(requester)) pushToUser(requester, "LOCATION_UPDATED", me.id, me.name);
        }
        me.locationRequesters.clear();
        for (String requester : d.requesters) push(requester, "DEVICE_LOCATION_UPDATED", d.id, d.name);
        d.requesters.clear();
        for (Place place : places.values()) {
            if (!place.followers.contains(me.id)) continue;
            boolean in = distance(p.lat, p.lng, place.lat, place.lng) <= place.shape;
            if (in != place.inside.contains(me.id)) {
                if (in) place.inside.add(me.id); else place.inside.remove(me.id);
                message(place.ownerId, me.id, me.name + (in ? " arrived at " : " left ") + place.name);
            }
        }
        boolean low = p.battery >= 0 && p.battery < 15;
        if (low && !me.batteryLow) {
            for (User u : users.values()) {
                if (!u.batteryWatch.contains(me.id) || !areFriends(u, me)) continue;
                String text = me.name + "'s battery is at " + p.battery + "%";
                message(u.id, me.id, text);
                // Type 2 is UserAlert.Type.NOTICE: a plain notice whose "got it" needs no url.
                alerts.computeIfAbsent(u.id, k -> new ArrayList<>()).add(ok().with("type", 2).with("title", "Low battery").with("body", text).o);
            }
        }
        me.batteryLow = low;
        return ok().o;
    }

    private JsonObject recovery(User u, String key, String step, Map<String, String> q) {
        if (u == null) return fail("User not found");
        switch (step) {
            case "start-password-recovery": {
                String code = String.valueOf(10000 + random.nextInt(90000));
                recoveryCodes.put(key, code);
                codes.put(key, code);
                return ok().o;
            }
            case "check-password-recovery-code":
                return q.get("code") != null && q.get("code").equals(recoveryCodes.get(key)) ? ok().o : fail("Wrong code");
            case "finish-password-recovery":
                if (q.get("code") == null || !q.get("code").equals(recoveryCodes.get(key))) return fail("Wrong code");
                if (empty(q.get("password"))) return fail("No password");
                u.password = q.get("password");
                recoveryCodes.remove(key);
                return ok().o;
            default:
                throw new NotFound("No route " + step);
        }
    }

    private JsonObject addFriend(User me, User other, String friendKey) {
        if (other == null) return fail("User not found");
        if (other == me) return fail("You cannot add yourself");
        if (areFriends(me, other)) return ok().o;
        Invite invite = friendKey == null ? null : invites.get(friendKey);
        if (requests.contains(other.id + ">" + me.id) || (invite != null && invite.inviterId.equals(other.id))) {
            requests.remove(other.id + ">" + me.id);
            requests.remove(me.id + ">" + other.id);
            friends.add(me.id + ">" + other.id);
            friends.add(other.id + ">" + me.id);
            message(other.id, me.id, me.name + " accepted your friend request");
        } else {
            requests.add(me.id + ">" + other.id);
            message(other.id, me.id, me.name + " wants to add you as a friend");
        }
        return ok().o;
    }

    private void requestLocation(User me, User u) {
        u.locationRequesters.add(me.id);
        message(u.id, me.id, me.name + " asks where you are");
        for (Device d : devices.values()) if (u.id.equals(d.userId) && !d.loggedOut) push(d.id, "LOCATION_REQUEST", me.id, me.name);
    }

    private void message(String to, String from, String text) {
        Message m = new Message();
        m.to = to;
        m.from = from;
        m.text = text;
        m.time = now();
        messages.add(m);
        pushToUser(to, "MESSAGE", from, text);
    }

    /** A dialog or message date as the server's +04:00 wall clock, without its zone (yyyy-MM-ddTHH:mm:ss). */
    private static String wallClock(long time) {
        return java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(java.time.LocalDateTime.ofEpochSecond(time, 0, java.time.ZoneOffset.ofHours(4)));
    }

    private void pushToUser(String userId, String type, String id, String title) {
        for (Device d : devices.values()) if (userId.equals(d.userId) && !d.loggedOut) push(d.id, type, id, title);
    }

    private void push(String deviceId, String type, String id, String title) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("id", id);
        if (title != null) data.put("title", title);
        pushes.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(data);
    }

    private void removeUser(User u) {
        users.remove(u.id);
        friends.removeIf(f -> f.startsWith(u.id + ">") || f.endsWith(">" + u.id));
        requests.removeIf(f -> f.startsWith(u.id + ">") || f.endsWith(">" + u.id));
        places.values().removeIf(p -> p.ownerId.equals(u.id));
        for (Place p : places.values()) p.followers.remove(u.id);
        messages.removeIf(m -> m.to.equals(u.id) || m.from.equals(u.id));
        invites.values().removeIf(i -> i.inviterId.equals(u.id));
        alerts.remove(u.id);
        for (Device d : devices.values()) {
            if (u.id.equals(d.userId)) {
                d.userId = null;
                d.loggedOut = true;
            }
        }
    }

    private User newUser(String name, String email, String phone) {
        User u = new User();
        u.id = String.valueOf(++nextUserId);
        u.name = name;
        u.email = email;
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    /** A login: binds the calling device to the user and answers the user id and a new session sign. */
    private JsonObject session(User u, String headerDevice) {
        u.sign = UUID.randomUUID().toString().replace("-", "");
        Device d = devices.get(headerDevice);
        if (d != null) {
            boolean hasPrimary = false;
            for (Device x : devices.values()) hasPrimary |= x != d && u.id.equals(x.userId) && x.primary;
            d.userId = u.id;
            d.loggedOut = false;
            d.primary = !hasPrimary;
        }
        return ok().with("id", u.id).with("value", u.sign).o;
    }

    private User byEmail(String email) {
        if (empty(email)) return null;
        for (User u : users.values()) if (key(email).equals(key(u.email))) return u;
        return null;
    }

    private User byPhone(String phone) {
        if (empty(key(phone))) return null;
        for (User u : users.values()) if (key(phone).equals(key(u.phone))) return u;
        return null;
    }

    private boolean areFriends(User a, User b) {
        return friends.contains(a.id + ">" + b.id);
    }

    /** 0 incoming request, 1 outgoing request, 2 none, 3 friends. */
    private int relation(User me, User u) {
        if (areFriends(me, u)) return 3;
        if (requests.contains(me.id + ">" + u.id)) return 1;
        return requests.contains(u.id + ">" + me.id) ? 0 : 2;
    }

    private boolean canSee(User me, User u) {
        return me == u || (areFriends(me, u) && u.visibleTo.getOrDefault(me.id, true));
    }

    private List<Point> points(User u) {
        List<Point> list = new ArrayList<>();
        for (Device d : devices.values()) if (u.id.equals(d.userId)) list.addAll(d.points);
        list.sort(Comparator.comparingLong(p -> p.time));
        return list;
    }

    private Point last(User u) {
        List<Point> list = points(u);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private JsonObject userJson(User u, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("description", u.description);
        o.addProperty("picUrl", u.picUrl);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        if (u == me) {
            o.addProperty("subscription", u.paid);
            // The places the user follows: the app makes geofences of them (LaunchFragment.updateGeofences).
            JsonArray followed = new JsonArray();
            for (Place p : places.values()) if (p.followers.contains(u.id)) followed.add(placeJson(p));
            o.add("places", followed);
        } else {
            o.addProperty("status", relation(me, u));
            for (Map.Entry<String, Invite> e : invites.entrySet()) {
                Invite i = e.getValue();
                boolean toMe = i.resolvedBy.contains(me.id) || (i.email != null && i.email.equalsIgnoreCase(me.email))
                        || (i.phone != null && key(i.phone).equals(key(me.phone)));
                if (i.inviterId.equals(u.id) && toMe) o.addProperty("inviteId", e.getKey());
            }
            o.addProperty("trackingEnabled", me.visibleTo.getOrDefault(u.id, true));
            o.addProperty("batteryNotifications", me.batteryWatch.contains(u.id));
            o.addProperty("restricted", !me.paid);
            JsonArray followed = new JsonArray();
            for (Place p : places.values()) if (p.ownerId.equals(me.id) && p.followers.contains(u.id)) followed.add(placeJson(p));
            o.add("places", followed);
        }
        Point p = canSee(me, u) ? last(u) : null;
        if (p != null) {
            JsonObject point = pointJson(p);
            for (String k : point.keySet()) o.add(k, point.get(k));
            o.addProperty("lastTime", p.time);
            o.addProperty("online", now() - p.time < 15 * 60);
        }
        return o;
    }

    private static JsonObject pointJson(Point p) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", p.lat);
        o.addProperty("longitude", p.lng);
        o.addProperty("accuracy", p.accuracy);
        o.addProperty("speed", p.speed);
        if (p.battery >= 0) o.addProperty("battery", p.battery);
        return o;
    }

    private static JsonObject placeJson(Place p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("address", p.address);
        o.addProperty("latitude", p.lat);
        o.addProperty("longitude", p.lng);
        o.addProperty("shape", p.shape);
        return o;
    }

    private JsonObject deviceJson(Device d) {
        Point p = d.points.isEmpty() ? null : d.points.get(d.points.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.id);
        o.addProperty("deviceName", d.name);
        o.addProperty("latitude", p == null ? null : p.lat);
        o.addProperty("longitude", p == null ? null : p.lng);
        o.addProperty("locationAccuracy", p == null ? null : p.accuracy);
        o.addProperty("batteryCharge", p == null || p.battery < 0 ? 0 : p.battery);
        o.addProperty("lastActivityTime", p == null ? d.created : p.time);
        o.addProperty("notificationsEnabled", d.firebaseToken != null);
        o.addProperty("primary", d.primary);
        o.addProperty("loggedOut", d.loggedOut);
        return o;
    }

    /** Groups the points of the period (0: 7 days, 1: 30 days, other: 365 days) within 200 m of a group's first point. */
    private static JsonArray favorites(List<Point> points, String period) {
        long from = "0".equals(period) ? now() - 7 * 86400L : "1".equals(period) ? now() - 30 * 86400L : now() - 365 * 86400L;
        List<double[]> groups = new ArrayList<>();
        for (Point p : points) {
            if (p.time < from) continue;
            double[] group = null;
            for (double[] g : groups) if (distance(g[0], g[1], p.lat, p.lng) <= 200) group = g;
            if (group == null) groups.add(group = new double[]{p.lat, p.lng, 0, 0, 0});
            group[2] += p.lat;
            group[3] += p.lng;
            group[4]++;
        }
        groups.sort((x, y) -> Double.compare(y[4], x[4]));
        JsonArray a = new JsonArray();
        for (double[] g : groups) {
            JsonObject o = new JsonObject();
            o.addProperty("latitude", g[2] / g[4]);
            o.addProperty("longitude", g[3] / g[4]);
            o.addProperty("weight", (int) g[4]);
            a.add(o);
        }
        return a;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The e-mail or name inside a JWT-shaped id token (header.payload.signature, the signature may be empty); empty for any other token. */
    private static JsonObject claims(String token) {
        String[] parts = token.split("\\.", -1);
        if (parts.length == 3) {
            try {
                JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not a JWT after all
            }
        }
        return new JsonObject();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String s(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        return o;
    }

    private static Json ok() {
        return new Json().with("success", true);
    }

    /** A JsonObject built by chained calls. */
    static final class Json {
        final JsonObject o = new JsonObject();

        Json with(String name, Object value) {
            if (value instanceof JsonElement) o.add(name, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(name, (Number) value);
            else if (value instanceof Boolean) o.addProperty(name, (Boolean) value);
            else o.addProperty(name, (String) value);
            return this;
        }
    }

    /** Answered as HTTP 404 with an error body: for calls whose answer is a model or a list. */
    static final class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
