/*
 * STAND-IN: this class stands in for the app's REST server, which can't be had. It serves every
 * endpoint of es.brararex.adie.apiclient.interfaces on 127.0.0.1 from the seed data in
 * stubs/seed.json (loaded at start, changed by the writes), so that tests and the start of the app
 * have a backend. It is not part of the app.
 *
 * Tests: AdieStubServer server = AdieStubServer.start(0); server.url(); ...; server.stop();
 * Alone: java -cp <test classes>:<gson jar> stubs.AdieStubServer [port, default 8089] [seed file]
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AdieStubServer {

    public static final String SESSION_COOKIE = "adie_session";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JsonObject db;
    private final Set<String> sessions = new HashSet<>();

    /** An answer other than 200: its status code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private AdieStubServer(int port, Reader seed) throws IOException {
        db = new JsonParser().parse(seed).getAsJsonObject();
        resolveRelativeDates();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 with the seed data of the class path; port 0 picks a free port. */
    public static AdieStubServer start(int port) throws IOException {
        try (Reader seed = new InputStreamReader(AdieStubServer.class.getResourceAsStream("/stubs/seed.json"),
                StandardCharsets.UTF_8)) {
            return new AdieStubServer(port, seed);
        }
    }

    public static AdieStubServer start(int port, Reader seed) throws IOException {
        return new AdieStubServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        AdieStubServer server = args.length > 1
                ? start(port, new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8))
                : start(port);
        System.out.println("AdieStubServer (stand-in REST server) at " + server.url()
                + "  login: " + server.email() + " / " + server.password());
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The seed account's email and password. */
    public String email() {
        return db.getAsJsonObject("account").get("email").getAsString();
    }

    public String password() {
        return db.getAsJsonObject("account").get("password").getAsString();
    }

    /** A copy of the whole current data (same keys as seed.json, dates resolved). */
    public synchronized JsonObject data() {
        return copy(db).getAsJsonObject();
    }

    /** A copy of one collection, e.g. "selected_tips", "runs", "behaviour_answers", "wishes". */
    public synchronized JsonArray list(String name) {
        return copy(all(name)).getAsJsonArray();
    }

    public synchronized int openSessions() {
        return sessions.size();
    }

    // ------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            synchronized (this) {
                answer = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath().split("/"), params(ex));
            }
        } catch (Fail f) {
            code = f.code;
            JsonObject error = new JsonObject();
            error.addProperty("error", f.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            code = 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            answer = error;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query values and form fields together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        for (String raw : new String[]{ex.getRequestURI().getRawQuery(), body.toString(StandardCharsets.UTF_8)}) {
            if (raw == null || raw.isEmpty()) continue;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private String session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE) && sessions.contains(kv[1])) return kv[1];
            }
        }
        return null;
    }

    /** path: "", "api", group, name, path values... */
    private JsonElement route(HttpExchange ex, String method, String[] path, Map<String, String> p) {
        if (path.length < 4 || !path[1].equals("api")) throw new Fail(404, "no such endpoint");
        String endpoint = method + " " + path[2] + "/" + path[3];
        int ids = path.length - 4;
        if (endpoint.equals("POST login/login")) return login(ex, p);
        String session = session(ex);
        if (session == null) throw new Fail(401, "not logged in");
        switch (endpoint + "/" + ids) {
            case "POST login/logout/0": sessions.remove(session); return null;
            case "GET kid/kids_list/0": return kids();
            case "GET kid/kid_status/1": return kidStatus(id(path[4]));
            case "GET kid/parameter_activity/0": return parameterActivity(num(p, "kid_id"), num(p, "parameter_id"));
            case "GET tips/tip/1": return tip(find("tips", id(path[4])), null);
            case "GET tips/tips_list/0": return page(p, "tips", tips(flag(p, "top"), 0, null));
            case "GET mission/mission_tips/1": return toArray(tips(flag(p, "top"), id(find("missions", id(path[4]))), null));
            case "GET tips/when_to_apply/1": return toArray(where("when_to_apply", "tip_id", id(find("tips", id(path[4])))));
            case "GET tips/checklist/1": return toArray(where("checklist", "tip_id", id(find("tips", id(path[4])))));
            case "POST tips/select_tip/0": return selectTip(p);
            case "GET tips/selected_tip/1": return selectedTipOf(id(find("tips", id(path[4]))));
            case "PUT tips/rate_selected_tip/0": return rateSelectedTip(p);
            case "GET tips/kid_tips_by_mission/2": return kidTipsByMission(p, find("runs", id(path[4])), id(path[5]));
            case "GET mission/missions_list/0": return page(p, "missions", missions(0));
            case "GET mission/parameter_missions_list/1": return page(p, "missions", missions(parameterId(path[4])));
            case "GET mission/my_missions_list/0": return page(p, "missions", myMissions(p));
            case "GET mission/mission/1": return missionWithStatus(find("missions", id(path[4])));
            case "POST mission/start_mission/0": return startMission(p);
            case "GET mission/block_behaviour/1": return behaviourList(find("runs", id(path[4])));
            case "POST mission/rate_behaviour/0": return rateBehaviour(p);
            case "GET notifications/notifications_list/0": return page(p, "notifications", notifications(0, false));
            case "GET notifications/notifications_by_kid/1":
                return page(p, "notifications", notifications(id(find("kids", id(path[4]))), flag(p, "only_gifts")));
            case "GET parameter/parameter/1": return find("parameters", parameterId(path[4]));
            case "GET parameter/parameters_questions/1": return toArray(where("parameter_questions", "parameter_id", parameterId(path[4])));
            case "GET tutor/dashboard/0": return dashboard();
            case "PUT tutor/compromise_level/0": tutor().addProperty("compromise_level", num(p, "compromise_level")); return user();
            case "GET tutor/highlighted_info/0": return highlightedInfo();
            case "GET prize/prize/1": return find("prizes", id(path[4]));
            case "GET prize/kid_list/1": return wishes(where("wishes", "prize_id", id(find("prizes", id(path[4])))));
            case "PUT wish/buy/0": return buyWish(p);
            default: throw new Fail(404, "no such endpoint: " + method + " " + String.join("/", path));
        }
    }

    // -------------------------------------------------------------------------------- endpoints

    private JsonElement login(HttpExchange ex, Map<String, String> p) {
        if (!email().equals(p.get("email")) || !password().equals(p.get("password"))) {
            throw new Fail(401, "wrong email or password");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        return user();
    }

    private JsonObject user() {
        return db.getAsJsonObject("user");
    }

    private JsonObject tutor() {
        return user().getAsJsonObject("tutor");
    }

    /** The kids, each with its age in years from date_of_birth. */
    private JsonElement kids() {
        JsonArray out = new JsonArray();
        for (JsonElement k : all("kids")) {
            JsonObject kid = copy(k).getAsJsonObject();
            LocalDateTime born = LocalDateTime.parse(str(kid, "date_of_birth"), DATE);
            kid.addProperty("age", born.until(LocalDateTime.now(ZoneOffset.UTC), ChronoUnit.YEARS));
            out.add(kid);
        }
        return out;
    }

    private JsonElement kidStatus(int kidId) {
        find("kids", kidId);
        for (JsonObject s : where("kid_status", "kid_id", kidId)) return s;
        throw new Fail(404, "no status for kid " + kidId);
    }

    /** Weekly values, newest week first, as {parameter_activity, year, week: "YYYYWW"}. */
    private JsonElement parameterActivity(int kidId, int parameterId) {
        find("kids", kidId);
        find("parameters", parameterId);
        JsonArray out = new JsonArray();
        for (JsonObject a : where("parameter_activity", "kid_id", kidId)) {
            if (id(a, "parameter_id") != parameterId) continue;
            String year = a.get("year").getAsString();
            for (JsonElement w : a.getAsJsonArray("weeks")) {
                JsonObject week = new JsonObject();
                week.addProperty("parameter_activity", w.getAsJsonArray().get(1).getAsInt());
                week.addProperty("year", year);
                week.addProperty("week", year + String.format("%02d", w.getAsJsonArray().get(0).getAsInt()));
                out.add(week);
            }
        }
        List<JsonElement> newestFirst = new ArrayList<>();
        for (JsonElement e : out) newestFirst.add(0, e);
        return toArray(newestFirst);
    }

    /** Top tips only when top is true; of one mission when missionId > 0; status for a run if given. */
    private List<JsonElement> tips(boolean top, int missionId, JsonObject run) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : all("tips")) {
            JsonObject t = e.getAsJsonObject();
            if (top && !t.get("top").getAsBoolean()) continue;
            if (missionId > 0 && id(t, "tip_group_id") != missionId) continue;
            out.add(tip(t, run));
        }
        return out;
    }

    /**
     * A tip with its mission (tip_group) and status: 2 while a selection of it is pending, 1 when
     * done, 0 otherwise; counted over the given run, or over all the tutor's selections.
     */
    private JsonObject tip(JsonObject t, JsonObject run) {
        JsonObject out = copy(t).getAsJsonObject();
        int status = 0;
        for (JsonObject s : where("selected_tips", "tip_id", id(t))) {
            if (run != null && id(s, "group_valuation_id") != id(run)) continue;
            if (isNull(s, "performed")) status = 2;
            else if (status == 0) status = 1;
        }
        out.addProperty("status", status);
        out.addProperty("done", status == 1);
        out.addProperty("time_ago", timeAgo(t));
        out.add("tip_group", mission(find("missions", id(t, "tip_group_id"))));
        return out;
    }

    private JsonElement selectTip(Map<String, String> p) {
        JsonObject tip = find("tips", num(p, "tip_id"));
        JsonObject kid = find("kids", num(p, "kid_id"));
        JsonObject run = find("runs", num(p, "group_valuation_id"));
        for (JsonObject s : where("selected_tips", "tip_id", id(tip))) {
            if (id(s, "kid_id") == id(kid) && isNull(s, "performed")) throw new Fail(409, "tip already scheduled");
        }
        JsonObject s = create("selected_tips");
        s.addProperty("tip_id", id(tip));
        s.addProperty("kid_id", id(kid));
        s.addProperty("tutor_id", id(tutor()));
        s.addProperty("group_valuation_id", id(run));
        s.addProperty("scheduled", DATE.format(LocalDateTime.ofEpochSecond(num(p, "scheduled"), 0, ZoneOffset.UTC)));
        s.add("performed", null);
        s.add("fun_value", null);
        s.add("useful_value", null);
        notify(2, "Reminder: " + str(tip, "name"), kid, id(tip));
        return selectedTip(s);
    }

    private JsonObject selectedTip(JsonObject s) {
        JsonObject out = copy(s).getAsJsonObject();
        out.add("tip", tip(find("tips", id(s, "tip_id")), null));
        return out;
    }

    /** The latest selection of a tip ({tip_id} is a tip id; the answer's own id is the selection's). */
    private JsonElement selectedTipOf(int tipId) {
        List<JsonObject> selections = where("selected_tips", "tip_id", tipId);
        if (selections.isEmpty()) throw new Fail(404, "tip " + tipId + " was never selected");
        return selectedTip(selections.get(selections.size() - 1));
    }

    private JsonElement rateSelectedTip(Map<String, String> p) {
        JsonObject s = find("selected_tips", num(p, "reminder_id"));
        if (!isNull(s, "fun_value")) throw new Fail(409, "tip already rated");
        s.addProperty("fun_value", num(p, "fun_value"));
        s.addProperty("useful_value", num(p, "useful_value"));
        if (isNull(s, "performed")) s.addProperty("performed", now());
        s.addProperty("updated_at", now());
        JsonObject tip = find("tips", id(s, "tip_id"));
        float fun = 0, useful = 0;
        int rated = 0;
        for (JsonObject r : where("selected_tips", "tip_id", id(tip))) {
            if (isNull(r, "fun_value")) continue;
            fun += r.get("fun_value").getAsFloat();
            useful += r.get("useful_value").getAsFloat();
            rated++;
        }
        tip.addProperty("fun_avg_value", fun / rated);
        tip.addProperty("userful_avg_value", useful / rated);
        tip.addProperty("tip_value", (fun + useful) / (2 * rated));
        JsonObject run = find("runs", id(s, "group_valuation_id"));
        JsonObject mission = find("missions", id(run, "tip_group_id"));
        if (id(run, "status") == 1 && tipsDone(run) == where("tips", "tip_group_id", id(mission)).size()) {
            run.addProperty("status", 2);
            run.addProperty("updated_at", now());
            tutor().addProperty("stars", id(tutor(), "stars") + id(mission, "stars"));
            notify(6, "Mission finished: " + str(mission, "name"), find("kids", id(run, "kid_id")), id(run));
        }
        return selectedTip(s);
    }

    private JsonElement kidTipsByMission(Map<String, String> p, JsonObject run, int kidId) {
        find("kids", kidId);
        if (id(run, "kid_id") != kidId) throw new Fail(404, "run " + id(run) + " is not of kid " + kidId);
        List<JsonElement> tips = tips(flag(p, "top"), id(run, "tip_group_id"), run);
        JsonObject out = new JsonObject();
        out.addProperty("tips_count", tips.size());
        out.add("tips", toArray(tips));
        return out;
    }

    /**
     * A mission with total_tips, kids_status, days_left and mission_status_for_tutor (1 while a run
     * goes, else the highest run status: 2 finished, 3 voted; 0 without runs).
     */
    private JsonObject mission(JsonObject m) {
        JsonObject out = copy(m).getAsJsonObject();
        int status = 0;
        int daysLeft = Integer.parseInt(str(m, "time_frame"));
        for (JsonObject run : where("runs", "tip_group_id", id(m))) {
            if (id(run, "status") == 1) {
                status = -1;
                daysLeft = Math.max(0, daysLeft - (int) ((epoch(now()) - epoch(str(run, "created_at"))) / 86400));
            } else if (status >= 0) {
                status = Math.max(status, id(run, "status"));
            }
        }
        out.addProperty("mission_status_for_tutor", status < 0 ? 1 : status);
        out.addProperty("total_tips", where("tips", "tip_group_id", id(m)).size());
        out.addProperty("days_left", daysLeft);
        out.add("kids_status", kidsStatus(m));
        return out;
    }

    /** One KidsStatus per kid; group_valuation_id is the kid's latest run of the mission (0: none). */
    private JsonArray kidsStatus(JsonObject m) {
        JsonArray out = new JsonArray();
        for (JsonElement k : all("kids")) {
            JsonObject latest = null;
            int finished = 0;
            for (JsonObject run : where("runs", "tip_group_id", id(m))) {
                if (id(run, "kid_id") != id(k.getAsJsonObject())) continue;
                latest = run;
                if (id(run, "status") >= 2) finished++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("kid_id", id(k.getAsJsonObject()));
            s.addProperty("tip_group_id", id(m));
            s.addProperty("group_valuation_id", latest == null ? 0 : id(latest));
            s.addProperty("mission_started", latest != null && id(latest, "status") == 1);
            s.addProperty("total_finished", finished);
            s.addProperty("tips_done", latest == null ? 0 : tipsDone(latest));
            out.add(s);
        }
        return out;
    }

    /** Tips of the run's mission with a performed selection in the run. */
    private int tipsDone(JsonObject run) {
        Set<Integer> done = new HashSet<>();
        for (JsonObject s : where("selected_tips", "group_valuation_id", id(run))) {
            JsonObject tip = find("tips", id(s, "tip_id"));
            if (!isNull(s, "performed") && id(tip, "tip_group_id") == id(run, "tip_group_id")) done.add(id(tip));
        }
        return done.size();
    }

    private List<JsonElement> missions(int parameterId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement m : all("missions")) {
            if (parameterId == 0 || id(m.getAsJsonObject(), "parameter_id") == parameterId) out.add(mission(m.getAsJsonObject()));
        }
        return out;
    }

    /** Missions the tutor has started for some kid, optionally of one parameter. */
    private List<JsonElement> myMissions(Map<String, String> p) {
        int parameterId = p.containsKey("parameter_id") ? parameterId(p.get("parameter_id")) : 0;
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : all("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (!where("runs", "tip_group_id", id(m)).isEmpty()
                    && (parameterId == 0 || id(m, "parameter_id") == parameterId)) out.add(missionWithStatus(m));
        }
        return out;
    }

    private JsonObject missionWithStatus(JsonObject m) {
        JsonObject out = new JsonObject();
        JsonObject mission = mission(m);
        out.add("mission", mission);
        out.add("status_by_kid", mission.get("kids_status"));
        return out;
    }

    private JsonElement startMission(Map<String, String> p) {
        JsonObject mission = find("missions", num(p, "tip_group_id"));
        JsonObject kid = find("kids", num(p, "kid_id"));
        for (JsonObject run : where("runs", "tip_group_id", id(mission))) {
            if (id(run, "kid_id") == id(kid) && id(run, "status") == 1) throw new Fail(409, "mission already running");
        }
        JsonObject run = create("runs");
        run.addProperty("tip_group_id", id(mission));
        run.addProperty("kid_id", id(kid));
        run.addProperty("tutor_id", id(tutor()));
        run.addProperty("status", 1);
        notify(5, "Mission started: " + str(mission, "name"), kid, id(mission));
        return startedMission(run);
    }

    /** A run as StartedMission: status as text, value the stars earned, the mission as tip_group. */
    private JsonObject startedMission(JsonObject run) {
        JsonObject out = copy(run).getAsJsonObject();
        JsonObject mission = find("missions", id(run, "tip_group_id"));
        out.addProperty("status", String.valueOf(id(run, "status")));
        out.addProperty("value", id(run, "status") >= 2 ? id(mission, "stars") : 0);
        out.add("tip_group", mission(mission));
        return out;
    }

    /** The behaviours of the run's mission not answered yet; 412 once all are. */
    private JsonElement behaviourList(JsonObject run) {
        JsonArray open = new JsonArray();
        for (JsonObject b : where("behaviours", "tip_group_id", id(run, "tip_group_id"))) {
            if (answer(run, id(b)) == null) open.add(b);
        }
        if (open.size() == 0) throw new Fail(412, "all behaviours answered");
        JsonObject out = new JsonObject();
        out.addProperty("block_behaviours_count", open.size());
        out.add("block_behaviours", open);
        return out;
    }

    private JsonObject answer(JsonObject run, int behaviourId) {
        for (JsonObject a : where("behaviour_answers", "group_valuation_id", id(run))) {
            if (id(a, "block_behaviour_id") == behaviourId) return a;
        }
        return null;
    }

    private JsonElement rateBehaviour(Map<String, String> p) {
        JsonObject run = find("runs", num(p, "group_valuation_id"));
        JsonObject behaviour = find("behaviours", num(p, "block_behaviour_id"));
        if (id(behaviour, "tip_group_id") != id(run, "tip_group_id")) throw new Fail(404, "behaviour not in this mission");
        if (answer(run, id(behaviour)) != null) throw new Fail(409, "behaviour already answered");
        JsonObject a = create("behaviour_answers");
        a.addProperty("group_valuation_id", id(run));
        a.addProperty("block_behaviour_id", id(behaviour));
        a.addProperty("checked", "true".equalsIgnoreCase(p.get("checked")));
        boolean allAnswered = true;
        for (JsonObject b : where("behaviours", "tip_group_id", id(run, "tip_group_id"))) {
            allAnswered &= answer(run, id(b)) != null;
        }
        if (allAnswered && id(run, "status") == 2) run.addProperty("status", 3);
        return a;
    }

    /** Newest first; kidId 0 gives all; onlyGifts keeps types 16 and 17. */
    private List<JsonElement> notifications(int kidId, boolean onlyGifts) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : all("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (kidId != 0 && id(n, "kid_id") != kidId) continue;
            if (onlyGifts && id(n, "type") != 16 && id(n, "type") != 17) continue;
            JsonObject c = copy(n).getAsJsonObject();
            c.addProperty("time_ago", timeAgo(n));
            out.add(c);
        }
        out.sort((a, b) -> {
            int byDate = str(b.getAsJsonObject(), "created_at").compareTo(str(a.getAsJsonObject(), "created_at"));
            return byDate != 0 ? byDate : id(b.getAsJsonObject()) - id(a.getAsJsonObject());
        });
        return out;
    }

    private void notify(int type, String title, JsonObject kid, int relatedId) {
        JsonObject n = create("notifications");
        n.addProperty("user_id", String.valueOf(id(user())));
        n.addProperty("type", type);
        n.addProperty("readed", false);
        n.addProperty("title", title);
        n.addProperty("subtitle", str(kid, "name"));
        n.addProperty("kid_id", id(kid));
        n.addProperty("related_id", relatedId);
    }

    /** Every run is listed in started_missions (newest first); completed are those finished or voted. */
    private JsonElement dashboard() {
        JsonArray started = new JsonArray();
        int completed = 0;
        List<JsonElement> runs = new ArrayList<>();
        for (JsonElement r : all("runs")) runs.add(0, r);
        for (JsonElement r : runs) {
            started.add(startedMission(r.getAsJsonObject()));
            if (id(r.getAsJsonObject(), "status") >= 2) completed++;
        }
        JsonObject out = new JsonObject();
        out.add("tutor_info", tutor());
        out.addProperty("completed_missions", completed);
        out.add("started_missions", started);
        return out;
    }

    /** Tip of the day, selections not yet done (performed 2 = scheduled), wishes not yet owned. */
    private JsonElement highlightedInfo() {
        JsonObject out = new JsonObject();
        for (JsonElement t : all("tips")) {
            if (!isNull(t.getAsJsonObject(), "tip_of_the_day")) out.add("tip_of_the_day", tip(t.getAsJsonObject(), null));
        }
        JsonArray opened = new JsonArray();
        for (JsonElement e : all("selected_tips")) {
            JsonObject s = e.getAsJsonObject();
            if (!isNull(s, "performed")) continue;
            JsonObject o = selectedTip(s);
            o.addProperty("performed", 2);
            opened.add(o);
        }
        out.add("opened_tips", opened);
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement w : all("wishes")) {
            if (!w.getAsJsonObject().get("owned").getAsBoolean()) open.add(w.getAsJsonObject());
        }
        out.add("kids_wishes", wishes(open));
        return out;
    }

    private JsonArray wishes(List<JsonObject> wishes) {
        JsonArray out = new JsonArray();
        for (JsonObject w : wishes) out.add(wish(w));
        return out;
    }

    private JsonObject wish(JsonObject w) {
        JsonObject out = copy(w).getAsJsonObject();
        out.add("prize", find("prizes", id(w, "prize_id")));
        return out;
    }

    private JsonElement buyWish(Map<String, String> p) {
        JsonObject kid = find("kids", num(p, "kid_id"));
        JsonObject prize = find("prizes", num(p, "prize_id"));
        for (JsonObject w : where("wishes", "prize_id", id(prize))) {
            if (id(w, "kid_id") != id(kid)) continue;
            if (w.get("owned").getAsBoolean()) throw new Fail(409, "wish already owned");
            int stars = id(tutor(), "stars");
            if (stars < id(prize, "star_value")) throw new Fail(412, "You don't have enough crystals!");
            tutor().addProperty("stars", stars - id(prize, "star_value"));
            w.addProperty("owned", true);
            w.addProperty("updated_at", now());
            notify(16, "Gift granted: " + str(prize, "name"), kid, id(prize));
            return wish(w);
        }
        throw new Fail(404, "kid " + id(kid) + " does not wish prize " + id(prize));
    }

    // ---------------------------------------------------------------------------------- helpers

    private JsonArray all(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String name, int id) {
        for (JsonElement e : all(name)) {
            if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        }
        throw new Fail(404, name + " " + id + " not found");
    }

    private List<JsonObject> where(String name, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(name)) {
            if (id(e.getAsJsonObject(), key) == value) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A new record with the next id and the current time, added to its collection. */
    private JsonObject create(String name) {
        int max = 0;
        for (JsonElement e : all(name)) max = Math.max(max, id(e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.addProperty("id", max + 1);
        o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        all(name).add(o);
        return o;
    }

    private int parameterId(String value) {
        return id(find("parameters", id(value)));
    }

    private static int id(JsonObject o) {
        return id(o, "id");
    }

    private static int id(JsonObject o, String key) {
        return isNull(o, key) ? 0 : o.get(key).getAsInt();
    }

    private static int id(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Fail(404, "not an id: " + value);
        }
    }

    private static String str(JsonObject o, String key) {
        return isNull(o, key) ? null : o.get(key).getAsString();
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            throw new Fail(400, "missing or bad " + key);
        }
    }

    private static boolean flag(Map<String, String> p, String key) {
        return "true".equalsIgnoreCase(p.get(key)) || "1".equals(p.get(key));
    }

    private static JsonElement copy(JsonElement e) {
        return new JsonParser().parse(e.toString());
    }

    private static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(e);
        return out;
    }

    /** One page (page from 1, limit per page) as {name: [...], name_count: total}. */
    private static JsonObject page(Map<String, String> p, String name, List<JsonElement> items) {
        long page = Math.max(1, p.containsKey("page") ? num(p, "page") : 1);
        long limit = Math.max(1, p.containsKey("limit") ? num(p, "limit") : 20);
        JsonArray slice = new JsonArray();
        for (long k = (page - 1) * limit; k < Math.min(items.size(), page * limit); k++) slice.add(items.get((int) k));
        JsonObject out = new JsonObject();
        out.addProperty(name + "_count", items.size());
        out.add(name, slice);
        return out;
    }

    private static String now() {
        return DATE.format(LocalDateTime.now(ZoneOffset.UTC));
    }

    private static long epoch(String date) {
        return LocalDateTime.parse(date, DATE).toEpochSecond(ZoneOffset.UTC);
    }

    private static String timeAgo(JsonObject o) {
        long s = Math.max(0, Instant.now().getEpochSecond() - epoch(str(o, "created_at")));
        if (s < 60) return "just now";
        if (s < 3600) return s / 60 + " min ago";
        if (s < 86400) return s / 3600 + " h ago";
        return s / 86400 + (s < 2 * 86400 ? " day ago" : " days ago");
    }

    /** Seed fields X_days_ago become dates: created sets created_at and updated_at, others set X. */
    private void resolveRelativeDates() {
        long start = Instant.now().getEpochSecond();
        for (Map.Entry<String, JsonElement> collection : db.entrySet()) {
            if (!collection.getValue().isJsonArray()) continue;
            for (JsonElement e : collection.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : new ArrayList<>(o.entrySet())) {
                    if (!field.getKey().endsWith("_days_ago")) continue;
                    String name = field.getKey().substring(0, field.getKey().length() - "_days_ago".length());
                    String date = DATE.format(LocalDateTime.ofEpochSecond(
                            start - (long) (field.getValue().getAsDouble() * 86400), 0, ZoneOffset.UTC));
                    o.remove(field.getKey());
                    if (name.equals("created")) {
                        o.add("created_at", new JsonPrimitive(date));
                        o.add("updated_at", new JsonPrimitive(date));
                    } else {
                        o.addProperty(name, date);
                    }
                }
            }
        }
    }
}
