// Stand-in for the operator's servers (service guide, subscription, now playing, push, OTP and consent gateways,
// recommendation and video catalogue, channel-video search, images, HLS), for tests and the start command only.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Stand-in for every server the IDEA build talks to, on 127.0.0.1:18089, working from the data files in
 * stubs/server/standin/data: the operator's service-guide server (/sgdu/...), the now-playing EPG, the push
 * registration server, the OTP gateway, the consent gateway, the recommendation / video catalogue, the
 * channel-video search, images and HLS playlists. A small HTTP/1.1 server on a ServerSocket, so response header
 * names keep their case (the app looks them up case-sensitively).
 *
 * A subscriber is identified by the request header the app names after R.string.msisdnTag (any header whose
 * name contains "msisdn"), else by an msisdn parameter, else by the body's UserID; numbers are compared by their
 * last 10 digits. Test hooks ({@link #setPaymentGoesThrough}, {@link #lastSms}, {@link #setLatestVersion},
 * {@link #feedback}, {@link #pushRegistered}, {@link #reset}) go through /standin/... on the same port, so they work
 * from any class loader (Robolectric sandboxes) and against a server started by the README's command.
 */
public final class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18089;
    /** Sender of the OTP SMS (the app's OTP screen reads "IDEATV" messages as "text:code"). */
    public static final String SMS_SENDER = "IDEATV";

    private static StandInServer running;

    private ServerSocket socket;
    private ExecutorService pool;
    private Thread acceptor;
    private final Path dataDir;
    private Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();

    /** Subscriber state, keyed by the last 10 digits of the number. */
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Last number identified from each client address (the consent gateway identifies the caller by it). */
    private final Map<String, String> numberByAddress = new HashMap<String, String>();
    private final Map<String, String> pushRegistrations = new HashMap<String, String>();
    private final List<String> feedback = new ArrayList<String>();
    /** Playlist requests since the reset ("path status"); while streamsFail every playlist answers 503. */
    private final List<String> streams = new ArrayList<String>();
    private boolean streamsFail;
    private String latestVersion;
    private String mandatory;
    private int transactions;

    private static final class Account {
        boolean verified;
        boolean paymentGoesThrough;
        String code;
        String lastSms;
        /** purchase item id -> {purchase data id, start, end} (NTP seconds) */
        final Map<String, String[]> packs = new LinkedHashMap<String, String[]>();
    }

    private StandInServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    // ---------------------------------------------------------------- life cycle and test hooks

    /** Starts the server once (idempotent); if another class loader's stand-in already holds the port, uses it. */
    public static synchronized StandInServer start() {
        if (running != null && running.alive())
            return running;
        StandInServer s = new StandInServer(dataDir());
        try {
            s.load();
            s.socket = new ServerSocket();
            s.socket.setReuseAddress(true);
            s.socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
        } catch (BindException e) {
            try {
                s.socket.close();
            } catch (IOException ignored) {
            }
            if (!"standin".equals(call("/standin/ping")))
                throw new IllegalStateException("port " + PORT + " is taken by something else", e);
            s.socket = null;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
        if (s.socket != null) {
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-conn");
                t.setDaemon(true);
                return t;
            });
            s.acceptor = new Thread(s::acceptLoop, "standin-accept");
            s.acceptor.setDaemon(true);
            s.acceptor.start();
        }
        running = s;
        return s;
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
                // the port is free only once the accept thread has left accept()
                acceptor.join();
            } catch (IOException | InterruptedException ignored) {
            }
            pool.shutdownNow();
        }
        synchronized (StandInServer.class) {
            if (running == this)
                running = null;
        }
    }

    /** Lets (or stops letting) this number's payments go through; until then every charge is refused unpaid. */
    public void setPaymentGoesThrough(String msisdn, boolean paid) {
        call("/standin/payment?msisdn=" + enc(msisdn) + "&paid=" + paid);
    }

    /** The text of the last SMS the OTP gateway sent to this number (from {@link #SMS_SENDER}), or null. */
    public String lastSms(String msisdn) {
        return call("/standin/sms?msisdn=" + enc(msisdn));
    }

    /** Makes the update reply announce this app version (upgrade prompt when newer than the app's). */
    public void setLatestVersion(String version, boolean mandatoryUpgrade) {
        call("/standin/version?version=" + enc(version) + "&mandatory=" + (mandatoryUpgrade ? "Y" : "N"));
    }

    /** The bodies of the push feedback posts received so far, oldest first. */
    public List<String> feedback() {
        String all = call("/standin/feedback");
        return all == null || all.isEmpty() ? new ArrayList<String>() : Arrays.asList(all.split("\n"));
    }

    /** Whether this push registration id is registered (reqType 1 and not since unregistered). */
    public boolean pushRegistered(String registrationId) {
        return "true".equals(call("/standin/push?id=" + enc(registrationId)));
    }

    /** The playlists the players asked for since the reset, oldest first, each as "path status" (200, 403, 503). */
    public List<String> streams() {
        String all = call("/standin/streams");
        return all == null || all.isEmpty() ? new ArrayList<String>() : Arrays.asList(all.split("\n"));
    }

    /** Makes every playlist request fail (503), as a stream server that is down, or work again. */
    public void setStreamsFail(boolean fail) {
        call("/standin/streams?fail=" + fail);
    }

    /** Makes the next updates switch the app's analytics (GA events and player analytics) on or off. */
    public void setAnalytics(boolean on) {
        call("/standin/analytics?on=" + on);
    }

    /** Back to the data files: known numbers only, no payments set, no SMS, registrations or feedback. */
    public void reset() {
        call("/standin/reset");
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("Stand-in server on http://" + HOST + ":" + PORT + "/ (data " + s.dataDir + ")");
        if (s.acceptor != null)
            s.acceptor.join();
    }

    private boolean alive() {
        return socket != null ? !socket.isClosed() : "standin".equals(call("/standin/ping"));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** GET on the running stand-in; the body, or null when it answers other than 200 or is unreachable. */
    private static String call(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + PORT + pathAndQuery).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() != 200)
                return null;
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** -Dstandin.data, else stubs/server/standin/data above the working directory or above this class. */
    private static Path dataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null)
            return Paths.get(prop);
        List<Path> starts = new ArrayList<Path>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path p : starts)
            for (; p != null; p = p.getParent())
                if (Files.exists(p.resolve("stubs/server/standin/data/catalogue.json")))
                    return p.resolve("stubs/server/standin/data");
        throw new IllegalStateException("stubs/server/standin/data not found (set -Dstandin.data)");
    }

    private synchronized void load() throws IOException {
        catalogue = new Catalogue(dataDir);
        accounts.clear();
        numberByAddress.clear();
        pushRegistrations.clear();
        feedback.clear();
        streams.clear();
        streamsFail = false;
        latestVersion = catalogue.setting("version");
        mandatory = catalogue.setting("mandatory");
        JsonNode numbers = Catalogue.JSON.readTree(dataDir.resolve("numbers.json").toFile());
        long now = Catalogue.ntpNow();
        for (Iterator<Map.Entry<String, JsonNode>> it = numbers.fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> e = it.next();
            String n = normalise(e.getKey());
            if (n == null)
                continue;
            Account a = new Account();
            a.verified = e.getValue().path("verified").asBoolean();
            for (JsonNode p : e.getValue().path("packs")) {
                JsonNode d = catalogue.packData(p.get("data").asText());
                long end = now + 86400L * p.get("days").asInt();
                long start = d == null ? now : end - 86400L * Catalogue.periodDays(d.get("period").asText());
                a.packs.put(p.get("item").asText(), new String[] { p.get("data").asText(), String.valueOf(start), String.valueOf(end) });
            }
            accounts.put(n, a);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Request {
        String method, path, remote, query = "";
        final List<String[]> headers = new ArrayList<String[]>();
        final Map<String, String> params = new LinkedHashMap<String, String>();
        byte[] body = new byte[0];

        String header(String name) {
            for (String[] h : headers)
                if (h[0].equalsIgnoreCase(name))
                    return h[1];
            return null;
        }

        String param(String name) {
            return params.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Response {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<String, String>();
        byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", contentType);
        }
    }

    private static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Response xml(String xml) {
        return new Response(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Response html(String html) {
        return new Response(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** JSON, gzipped (with Content-Encoding) only when the client asks for gzip. */
    private static Response json(Request r, byte[] json) throws IOException {
        String accept = r.header("Accept-Encoding");
        if (accept != null && accept.toLowerCase().contains("gzip")) {
            Response res = new Response(200, "application/json; charset=UTF-8", Catalogue.gzip(json));
            res.headers.put("Content-Encoding", "gzip");
            return res;
        }
        return new Response(200, "application/json; charset=UTF-8", json);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            Request r = read(in, sock.getOutputStream());
            if (r == null)
                return;
            r.remote = sock.getInetAddress().getHostAddress();
            Response res;
            try {
                res = handle(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = text(500, "SERVER ERROR " + e);
            }
            write(sock.getOutputStream(), r, res);
        } catch (IOException | RuntimeException ignored) {
            // a broken request or a client gone away
        }
    }

    private static Request read(InputStream in, OutputStream out) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty())
            return null;
        Request r = new Request();
        int a = line.indexOf(' '), b = line.lastIndexOf(' ');
        r.method = line.substring(0, a).toUpperCase();
        // the target may hold raw spaces, so it runs to the last space before the version
        String target = b > a && line.substring(b + 1).startsWith("HTTP/") ? line.substring(a + 1, b) : line.substring(a + 1);
        if (target.startsWith("http://"))
            target = target.substring(target.indexOf('/', 7) < 0 ? target.length() : target.indexOf('/', 7));
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            r.query = target.substring(q + 1);
            parseForm(r.query, r.params);
        }
        for (String h; (h = line(in)) != null && !h.isEmpty();) {
            int c = h.indexOf(':');
            if (c > 0)
                r.headers.add(new String[] { h.substring(0, c).trim(), h.substring(c + 1).trim() });
        }
        if ("100-continue".equalsIgnoreCase(r.header("Expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String length = r.header("Content-Length");
        if (length != null) {
            r.body = in.readNBytes(Integer.parseInt(length.trim()));
        } else if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0;) {
                body.write(in.readNBytes(size));
                line(in);
            }
            while (!line(in).isEmpty()) {
                // trailers
            }
            r.body = body.toByteArray();
        }
        String type = r.header("Content-Type");
        if (type != null && type.toLowerCase().contains("form-urlencoded"))
            parseForm(r.text(), r.params);
        return r;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            if (c != '\r')
                b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty())
                continue;
            int e = pair.indexOf('=');
            into.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void write(OutputStream out, Request r, Response res) throws IOException {
        String reason = res.status == 200 ? "OK" : res.status == 302 ? "Found" : res.status == 404 ? "Not Found" : "Error";
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(res.status).append(' ').append(reason).append("\r\n");
        for (Map.Entry<String, String> e : res.headers.entrySet())
            h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        h.append("Content-Length: ").append(res.body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(r.method))
            out.write(res.body);
        out.flush();
    }

    // ---------------------------------------------------------------- routes

    private synchronized Response handle(Request r) throws IOException {
        String p = r.path;
        switch (p) {
        case "/sgdu/SGDUpdate":
            return update(r);
        case "/sgdu/AccountEnquiry":
            return accountEnquiry(r);
        case "/sgdu/Subscriptions":
            return subscribe(r);
        case "/sgdu/UnSubscriptions":
            return unsubscribe(r);
        case "/sgdu/MovPitemData":
            return new Response(200, "application/octet-stream",
                    catalogue.packsContainer(Arrays.asList(String.valueOf(r.param("pitemId")).split(","))));
        case "/sgdu/NowPlaying":
        case "/recording/epg/nowplaying.action":
            return new Response(200, "application/octet-stream", catalogue.nowPlayingContainer(dateTime(r.param("datetime"))));
        case "/": // the Akamai time server: Unix seconds
            return text(200, String.valueOf(System.currentTimeMillis() / 1000));
        case "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest":
            return push(r);
        case "/APTV3_NOTIFPUSH_MANGMT/FeedBack":
            feedback.add(r.text().replace('\n', ' '));
            return text(200, "SUCCESS");
        case "/AppMsisdn/GetCode":
            return getCode(r);
        case "/AppMsisdn/CheckCode":
            return checkCode(r);
        case "/WAPGW/WapConsentSubAction.action":
            return consent(r);
        case "/WAPGW/ConsentResult.action":
            return html("<html><body><h1>" + ("Yes".equals(r.param("result")) ? "You are subscribed." : "Subscription not done.")
                    + "</h1></body></html>");
        case "/RequestResponse/ManageMinutes":
            return manageMinutes(r);
        case "/recomendations/v2/preferences":
            return json(r, "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
        case "/youtube/v3/search":
            return json(r, catalogue.channelVideos(String.valueOf(r.param("channelId")), intParam(r, "maxResults", 25)));
        default:
            break;
        }
        if (p.startsWith("/standin/"))
            return control(r);
        if (p.startsWith("/recommendations/v2/contents"))
            return json(r, catalogue.recommendations());
        if (p.startsWith("/content/v2/vods/"))
            return json(r, catalogue.relatedVideos(p.substring("/content/v2/vods/".length()).replace("/", ""), intParam(r, "count", 10)));
        if (p.startsWith("/hls/"))
            return hls(r);
        if (p.startsWith("/images/") || p.matches("(?i).*\\.(png|jpe?g)$"))
            return new Response(200, "image/png", Catalogue.png(p));
        if (p.startsWith("/audio/"))
            return new Response(200, "audio/mpeg", ("ID3 stand-in tone " + p).getBytes(StandardCharsets.UTF_8));
        if (p.endsWith("privacyPolicy.jsp") || p.equalsIgnoreCase("/privacypolicy.html"))
            return html(Catalogue.readText(dataDir.resolve("privacy.html")));
        if (p.startsWith("/wap/"))
            return wapPage();
        if (p.startsWith("/download/"))
            return html("<html><body><h1>App version " + Catalogue.esc(latestVersion) + "</h1></body></html>");
        return text(404, "NOT FOUND " + p);
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Last 10 digits of a number, or null when it has fewer digits (e.g. the text "null"). */
    static String normalise(String msisdn) {
        if (msisdn == null)
            return null;
        String d = msisdn.replaceAll("[^0-9]", "");
        return d.length() < 10 ? null : d.substring(d.length() - 10);
    }

    /** The caller's number: msisdn header, then msisdn parameter (query or form), then the body's UserID. */
    private String identify(Request r) {
        for (String[] h : r.headers) {
            String n = h[0].toLowerCase().contains("msisdn") ? normalise(h[1]) : null;
            if (n != null) {
                numberByAddress.put(r.remote, n);
                return n;
            }
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String n = e.getKey().toLowerCase().contains("msisdn") ? normalise(e.getValue()) : null;
            if (n != null)
                return n;
        }
        return normalise(find(r.text(), "<UserID[^>]*>([^<]*)</UserID>"));
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private Account verified(String n) {
        Account a = n == null ? null : accounts.get(n);
        return a != null && a.verified ? a : null;
    }

    /** Packs still running, dropping ended ones. */
    private Map<String, String[]> activePacks(Account a) {
        long now = Catalogue.ntpNow();
        a.packs.values().removeIf(v -> Long.parseLong(v[2]) <= now);
        return a.packs;
    }

    /** 3 for a number never verified (the app then opens its OTP screen), 0 with packs, 132 without. */
    private String accountXml(String n) {
        Account a = verified(n);
        int status = a == null ? 3 : activePacks(a).isEmpty() ? 132 : 0;
        StringBuilder b = new StringBuilder("<AccountResponse globalStatusCode=\"").append(status).append("\">");
        Catalogue.el(b, "UserID", n == null ? "" : n);
        if (a != null)
            for (Map.Entry<String, String[]> e : a.packs.entrySet())
                b.append("<PurchaseItem globalIDRef=\"").append(Catalogue.esc(e.getKey())).append("\"><SubscriptionWindow startTime=\"")
                        .append(e.getValue()[1]).append("\" endTime=\"").append(e.getValue()[2]).append("\"/><PurchaseData idRef=\"")
                        .append(Catalogue.esc(e.getValue()[0])).append("\"/></PurchaseItem>");
        return b.append("<is3GUser>0</is3GUser></AccountResponse>").toString();
    }

    private Response update(Request r) throws IOException {
        Response res = new Response(200, "application/octet-stream", catalogue.updateContainer(accountXml(identify(r))));
        res.headers.put("timestamp", String.valueOf(Catalogue.ntpNow()));
        res.headers.put("prkey", catalogue.setting("prkey"));
        res.headers.put("adDuration", "0");
        res.headers.put("adFlag", "0");
        res.headers.put("padDuration", "0");
        res.headers.put("lang", catalogue.setting("lang"));
        res.headers.put("region", catalogue.setting("region"));
        res.headers.put("isHttpSupport", "true");
        res.headers.put("mandatory", mandatory);
        res.headers.put("version", latestVersion);
        res.headers.put("upgradeText", catalogue.setting("upgradeText"));
        res.headers.put("url", Catalogue.BASE + "/download/aptv-" + latestVersion + ".html");
        res.headers.put("promoSubsciption", catalogue.setting("promoSubscription"));
        return res;
    }

    private Response accountEnquiry(Request r) {
        Response res = xml(accountXml(identify(r)));
        res.headers.put("promoSubsciption", catalogue.setting("promoSubscription"));
        return res;
    }

    /**
     * A billing call: 3 for an unverified number, 151 for purchase data it does not sell, 0 when the pack is
     * already held, the unpaid status unless a test let this number's payment go through, else 0 and the pack.
     */
    private Object[] charge(String n, String item, String data) {
        Account a = verified(n);
        if (a == null)
            return new Object[] { 3, null };
        if (data == null || !String.valueOf(catalogue.dataToPack.get(data)).equals(item))
            return new Object[] { 151, null };
        String[] held = activePacks(a).get(item);
        if (held != null)
            return new Object[] { 0, held };
        if (!a.paymentGoesThrough)
            return new Object[] { catalogue.settings.path("unpaidStatus").asInt(152), null };
        long now = Catalogue.ntpNow();
        JsonNode d = catalogue.packData(data);
        String[] sub = { data, String.valueOf(now), String.valueOf(now + 86400L * Catalogue.periodDays(d.get("period").asText())) };
        a.packs.put(item, sub);
        return new Object[] { 0, sub };
    }

    private Response subscribe(Request r) {
        String body = r.text();
        String item = find(body, "<PurchaseItem[^>]*globalIDRef=\"([^\"]*)\"");
        String data = find(body, "<PurchaseDataReference[^>]*idRef=\"([^\"]*)\"");
        Object[] result = charge(identify(r), item, data);
        StringBuilder b = new StringBuilder("<ServiceResponse globalStatusCode=\"").append(result[0]).append("\"><PurchaseItem globalIDRef=\"")
                .append(Catalogue.esc(item)).append("\"/><PurchaseData id=\"").append(Catalogue.esc(data)).append("\"/>");
        String[] sub = (String[]) result[1];
        if (sub != null)
            b.append("<SubscriptionWindow startTime=\"").append(sub[1]).append("\" endTime=\"").append(sub[2]).append("\"/>");
        return xml(b.append("</ServiceResponse>").toString());
    }

    /** 0 and the pack dropped; 135 when the number does not hold it; 3 for an unverified number. */
    private Response unsubscribe(Request r) {
        String item = find(r.text(), "<PurchaseItem[^>]*globalIDRef=\"([^\"]*)\"");
        Account a = verified(identify(r));
        int status = a == null ? 3 : item != null && activePacks(a).remove(item) != null ? 0 : 135;
        return xml("<UnsubscribeResponse globalStatusCode=\"" + status + "\"><PurchaseItem globalIDRef=\"" + Catalogue.esc(item)
                + "\"/></UnsubscribeResponse>");
    }

    /** Operator consent page: charges the caller (number from the request, else the last one seen from its address). */
    private Response consent(Request r) {
        String n = identify(r);
        if (n == null)
            n = numberByAddress.get(r.remote);
        String item = r.param("globalPurchaseItem");
        Object[] result = charge(n, item, r.param("purchaseDataId"));
        String to = Catalogue.BASE + "/WAPGW/ConsentResult.action?result=" + ((Integer) result[0] == 0 ? "Yes" : "Failure")
                + "&status=" + result[0] + "&pitem=" + enc(item);
        Response res = html("<html><body><a href=\"" + Catalogue.esc(to) + "\">continue</a></body></html>");
        res.status = 302;
        res.headers.put("Location", to);
        return res;
    }

    /** Minutes left on the pack the number holds, the data's trialMinutes without it. */
    private Response manageMinutes(Request r) {
        Account a = verified(identify(r));
        String[] held = a == null ? null : activePacks(a).get(r.param("purchaseItem"));
        long minutes = held == null ? catalogue.settings.path("trialMinutes").asLong(0) : (Long.parseLong(held[2]) - Catalogue.ntpNow()) / 60;
        return text(200, String.valueOf(minutes));
    }

    private Response push(Request r) {
        String id = r.param("resgistrationID");
        if (id == null || id.isEmpty())
            id = String.valueOf(r.param("deviceID"));
        String n = identify(r);
        if ("1".equals(r.param("reqType"))) {
            if (pushRegistrations.containsKey(id))
                return text(200, "USER ALREADY REGISTERED");
            pushRegistrations.put(id, n == null ? "" : n);
            return text(200, "REGISTRATION IS SUCCESSFUL");
        }
        if ("2".equals(r.param("reqType")))
            return text(200, pushRegistrations.remove(id) != null ? "UNREGISTRATION SUCCESSFUL" : "USER ALREADY DERIGISTERED");
        return text(400, "INVALID REQUEST");
    }

    /** Issues a 4-digit code and keeps the SMS it would send; replies SUCCESS;number;transaction. */
    private Response getCode(Request r) {
        String n = normalise(r.param("msisdn"));
        if (n == null)
            return text(200, "FAILURE;Invalid_Msisdn");
        Account a = accounts.get(n);
        if (a == null)
            accounts.put(n, a = new Account());
        a.code = String.format("%04d", random.nextInt(10000));
        a.lastSms = "IdeaTV OTP:" + a.code;
        return text(200, "SUCCESS;" + r.param("msisdn").replaceAll("[^0-9]", "") + ";TXN" + (++transactions));
    }

    /** A matching code verifies the number (a new one with no packs); replies SUCCESS;number. */
    private Response checkCode(Request r) {
        String n = normalise(r.param("msisdn"));
        Account a = n == null ? null : accounts.get(n);
        String code = r.param("code") == null ? "" : r.param("code").trim();
        if (a == null || a.code == null || !a.code.equals(code))
            return text(200, "FAILURE;Invalid_Code");
        a.code = null;
        a.verified = true;
        return text(200, "SUCCESS;" + r.param("msisdn").replaceAll("[^0-9]", ""));
    }

    private static LocalDateTime dateTime(String s) {
        try {
            return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d H:m:s"));
        } catch (RuntimeException e) {
            return LocalDateTime.now();
        }
    }

    /** /hls/{service}/{bandwidth}.m3u8 and its segments /hls/{service}/{bandwidth}/{n}.ts */
    private Response hls(Request r) throws IOException {
        String p = r.path;
        String[] part = p.substring("/hls/".length()).split("/");
        if (part.length == 2 && part[1].endsWith(".m3u8")) {
            int status = !entitled(r, part[0]) ? 403 : streamsFail ? 503 : 200;
            streams.add(p + " " + status);
            if (status != 200)
                return text(status, "NOT SIGNED, NOT ENTITLED OR DOWN " + p);
            String list = catalogue.playlist(part[0], part[1].substring(0, part[1].length() - 5));
            if (list != null)
                return new Response(200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
        } else if (part.length == 3 && part[2].endsWith(".ts") && catalogue.services.containsKey(part[0])) {
            return new Response(200, "video/mp2t", Catalogue.segment());
        }
        return text(404, "NO STREAM " + p);
    }

    /**
     * A playlist URL must carry sign = MD5(URL before "&sign=" + "&key=" + prkey), or, for a service of access type 150,
     * the capabilities' akmai parameter: a token "...~hmac=" HMAC-SHA256 (hex key) of its fields. A service in a pack plays only for
     * a number (msd) holding such a pack unexpired (the one named by pi, unless pi is empty or "trial"), or as a trial
     * when the data's trialMinutes is above 0; a service in no pack plays for anyone.
     */
    private boolean entitled(Request r, String service) throws IOException {
        JsonNode sv = catalogue.services.get(service);
        if (sv != null && "150".equals(sv.path("access").asText())) {
            JsonNode ak = catalogue.root.get("capabilities").get("akmai");
            String token = String.valueOf(r.param(ak.get("param").asText()));
            int h = token.lastIndexOf(ak.get("delim").asText() + "hmac=");
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new javax.crypto.spec.SecretKeySpec(java.util.HexFormat.of().parseHex(ak.get("key").asText()), "HmacSHA256"));
                if (h < 0 || !java.util.HexFormat.of().formatHex(mac.doFinal(token.substring(0, h).getBytes(StandardCharsets.UTF_8)))
                        .equals(token.substring(h + 6)))
                    return false;
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
            return holds(r, service);
        }
        int s = r.query.lastIndexOf("&sign=");
        if (s < 0)
            return false;
        String signed = Catalogue.BASE + r.path + "?" + r.query.substring(0, s) + "&key=" + catalogue.setting("prkey");
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)))
                md5.append(String.format("%02x", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        return md5.toString().equals(r.query.substring(s + 6)) && holds(r, service);
    }

    /** Whether the number (msd) may play the service, as {@link #entitled} tells. */
    private boolean holds(Request r, String service) {
        String item = r.param("pi");
        boolean named = item != null && !item.isEmpty() && !"trial".equals(item);
        Account a = accounts.get(normalise(r.param("msd")));
        boolean inPack = false;
        for (Map.Entry<String, JsonNode> p : catalogue.packs.entrySet())
            for (JsonNode ref : p.getValue().get("services"))
                if (service.equals(ref.asText())) {
                    inPack = true;
                    String[] held = a == null ? null : a.packs.get(p.getKey());
                    if (held != null && Long.parseLong(held[2]) > Catalogue.ntpNow() && (!named || item.equals(p.getKey())))
                        return true;
                }
        return !inPack || (!named && catalogue.settings.path("trialMinutes").asLong(0) > 0);
    }

    /** The web page of a WAP service: the day's programmes of its schedule. */
    private Response wapPage() {
        StringBuilder b = new StringBuilder("<html><body><h1>Live scores</h1><ul>");
        for (Catalogue.Programme pr : catalogue.programmes("CRICSCORES", LocalDateTime.now(), 3))
            b.append("<li>").append(pr.start.toLocalTime()).append(' ').append(Catalogue.esc(pr.title)).append("</li>");
        return html(b.append("</ul></body></html>").toString());
    }

    private Response control(Request r) throws IOException {
        switch (r.path) {
        case "/standin/ping":
            return text(200, "standin");
        case "/standin/reset":
            load();
            return text(200, "OK");
        case "/standin/version":
            latestVersion = r.param("version");
            mandatory = r.param("mandatory");
            return text(200, "OK");
        case "/standin/payment": {
            String n = normalise(r.param("msisdn"));
            if (n == null)
                return text(400, "BAD NUMBER");
            Account a = accounts.get(n);
            if (a == null)
                accounts.put(n, a = new Account());
            a.paymentGoesThrough = Boolean.parseBoolean(r.param("paid"));
            return text(200, "OK");
        }
        case "/standin/feedback":
            return text(200, String.join("\n", feedback));
        case "/standin/analytics":
            catalogue.analytics = Boolean.parseBoolean(r.param("on"));
            return text(200, "OK");
        case "/standin/streams":
            if (r.param("fail") != null)
                streamsFail = Boolean.parseBoolean(r.param("fail"));
            return text(200, String.join("\n", streams));
        case "/standin/push":
            return text(200, String.valueOf(pushRegistrations.containsKey(r.param("id"))));
        case "/standin/sms": {
            Account a = accounts.get(normalise(r.param("msisdn")));
            return a == null || a.lastSms == null ? text(404, "NO SMS") : text(200, a.lastSms);
        }
        default:
            return text(404, "NOT FOUND");
        }
    }
}
