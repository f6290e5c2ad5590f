// Stand-in server data: loads stubs/server/standin/data and builds the replies StandInServer sends.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * The stand-in's catalogue (data/catalogue.json) and schedule (data/schedule.json), and what is built from
 * them: the gzip service-guide container, the recommendation / video / channel-video JSON, HLS playlists and
 * images. Times sent to the app are NTP seconds (Unix seconds + 2208988800).
 */
final class Catalogue {
    static final String BASE = "http://" + StandInServer.HOST + ":" + StandInServer.PORT;
    static final long NTP_OFFSET = 2208988800L;
    static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter EPG = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CARD = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final JsonNode settings;
    final JsonNode root;
    private final JsonNode schedule;
    final Map<String, JsonNode> services = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> packs = new LinkedHashMap<String, JsonNode>();
    /** purchase data id -> its purchase item id */
    final Map<String, String> dataToPack = new LinkedHashMap<String, String>();

    Catalogue(Path dir) throws IOException {
        root = JSON.readTree(dir.resolve("catalogue.json").toFile());
        schedule = JSON.readTree(dir.resolve("schedule.json").toFile());
        settings = root.get("settings");
        for (JsonNode s : root.get("services"))
            services.put(s.get("id").asText(), s);
        for (JsonNode p : root.get("packs")) {
            packs.put(p.get("id").asText(), p);
            for (JsonNode d : p.get("data"))
                dataToPack.put(d.get("id").asText(), p.get("id").asText());
        }
    }

    static long ntpNow() {
        return System.currentTimeMillis() / 1000 + NTP_OFFSET;
    }

    String setting(String name) {
        return settings.path(name).asText();
    }

    JsonNode packData(String dataId) {
        String item = dataToPack.get(dataId);
        if (item == null)
            return null;
        for (JsonNode d : packs.get(item).get("data"))
            if (d.get("id").asText().equals(dataId))
                return d;
        return null;
    }

    /** Days of an ISO period as the packs use them: P1D, P7D, P1M (30 days). */
    static int periodDays(String period) {
        String p = period.toUpperCase();
        int n = Integer.parseInt(p.replaceAll("[^0-9]", ""));
        if (p.endsWith("M"))
            return n * 30;
        if (p.endsWith("W"))
            return n * 7;
        if (p.endsWith("Y"))
            return n * 365;
        return n;
    }

    // ---------------------------------------------------------------- service-guide container

    /** The whole catalogue for the update request, followed by the caller's AccountResponse (category 23). */
    byte[] updateContainer(String accountResponseXml) throws IOException {
        long from = ntpNow() - 86400, to = ntpNow() + 86400L * settings.path("validDays").asInt(365);
        List<Object[]> f = new ArrayList<Object[]>();
        f.add(frag(25, capabilitiesXml()));
        f.add(frag(26, accessTypesXml()));
        f.add(frag(21, genreOrderXml()));
        for (JsonNode s : services.values())
            f.add(frag(8, previewXml("PD_" + s.get("id").asText(), image(s.get("id").asText()), from, to)));
        int weight = 1;
        for (JsonNode s : services.values())
            f.add(frag(1, serviceXml(s, weight++, from, to)));
        for (JsonNode s : services.values())
            for (String[] a : accesses(s))
                f.add(frag(4, accessXml(s.get("id").asText(), a[0], a[1], a[2], from, to)));
        weight = 1;
        for (JsonNode p : packs.values()) {
            if (!p.path("onSale").asBoolean(true))
                continue;
            f.add(frag(5, purchaseItemXml(p, weight++, from, to)));
            for (JsonNode d : p.get("data"))
                f.add(frag(6, purchaseDataXml(p, d, from, to)));
        }
        f.add(frag(20, recommendationXml()));
        f.add(frag(23, accountResponseXml));
        return container(f);
    }

    /** Purchase items (with all their purchase data) by id, sold or not; unknown ids are left out. */
    byte[] packsContainer(List<String> itemIds) throws IOException {
        long from = ntpNow() - 86400, to = ntpNow() + 86400L * settings.path("validDays").asInt(365);
        List<Object[]> f = new ArrayList<Object[]>();
        int weight = 1;
        for (String id : itemIds) {
            JsonNode p = packs.get(id);
            if (p == null)
                continue;
            f.add(frag(5, purchaseItemXml(p, weight++, from, to)));
            for (JsonNode d : p.get("data"))
                f.add(frag(6, purchaseDataXml(p, d, from, to)));
        }
        return container(f);
    }

    /** Up to 4 programmes per live channel from the one airing at {@code at}, grouped by channel and named as the app looks them up. */
    byte[] nowPlayingContainer(LocalDateTime at) throws IOException {
        List<Object[]> f = new ArrayList<Object[]>();
        for (JsonNode s : services.values()) {
            String id = s.get("id").asText();
            for (Programme p : programmes(id, at, 4)) {
                StringBuilder b = new StringBuilder("<Content");
                attr(b, "id", id + "_" + p.start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
                attr(b, "version", "1");
                attr(b, "validFrom", String.valueOf(ntp(p.start)));
                attr(b, "validTo", String.valueOf(ntp(p.end)));
                attr(b, "isCachable", "no");
                b.append("><ServiceReference idRef=\"").append(esc(s.get("name").asText())).append("\" weight=\"1\"/>");
                el(b, "Name", p.title);
                el(b, "StartTime", p.start.format(EPG));
                el(b, "EndTime", p.end.format(EPG));
                el(b, "Length", String.valueOf(Duration.between(p.start, p.end).toMinutes()));
                el(b, "Description", p.description);
                b.append("</Content>");
                f.add(frag(2, b.toString()));
            }
        }
        return container(f);
    }

    /**
     * Header: 4 + 2 ignored bytes, 3-byte fragment count; n index entries of 12 bytes (8 ignored, 4-byte absolute
     * offset); then each fragment as 1 ignored byte, 1 category byte and its XML, back to back. All gzipped.
     */
    static byte[] container(List<Object[]> fragments) throws IOException {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        int n = fragments.size();
        c.write(new byte[6]);
        c.write(n >>> 16);
        c.write(n >>> 8);
        c.write(n);
        long offset = 9 + 12L * n;
        for (Object[] fr : fragments) {
            c.write(new byte[8]);
            int o = (int) offset;
            c.write(new byte[] { (byte) (o >>> 24), (byte) (o >>> 16), (byte) (o >>> 8), (byte) o });
            offset += 2 + ((byte[]) fr[1]).length;
        }
        for (Object[] fr : fragments) {
            c.write(0);
            c.write((Integer) fr[0]);
            c.write((byte[]) fr[1]);
        }
        return gzip(c.toByteArray());
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toByteArray();
    }

    private static Object[] frag(int category, String xml) {
        return new Object[] { category, xml.getBytes(StandardCharsets.UTF_8) };
    }

    /** Whether the update switches on the app's analytics (GA and player analytics); off until a test asks. */
    boolean analytics;

    private String capabilitiesXml() {
        JsonNode c = root.get("capabilities");
        String order = esc(c.get("playOrder").asText());
        JsonNode ak = c.get("akmai");
        return "<capabilities><bannerad isenabled=\"false\"/><region languages=\"" + esc(c.path("regionLanguages").asText())
                + "\"/><player enableexo=\"" + esc(c.path("exoplayer").asText("true")) + "\"/>"
                + "<analytics ga=\"" + analytics + "\" pga=\"" + analytics + "\" ama=\"false\"/><sertypes><sertype id=\"default\"><order live=\""
                + order + "\" vod=\"" + order + "\"/><snap isenabled=\"false\" low=\"0\" high=\"0\" wifi=\"0\"/>"
                + "<ad isenabled=\"false\" padDuration=\"0\" low=\"0\" high=\"0\" wifi=\"0\"/><akmai key=\"" + esc(ak.get("key").asText())
                + "\" acl=\"" + esc(ak.get("acl").asText()) + "\" param=\"" + esc(ak.get("param").asText()) + "\" window=\""
                + esc(ak.get("window").asText()) + "\" delim=\"" + esc(ak.get("delim").asText()) + "\"/></sertype></sertypes></capabilities>";
    }

    private String accessTypesXml() {
        StringBuilder b = new StringBuilder("<Acc><Live>");
        for (JsonNode t : root.get("capabilities").get("liveAccess"))
            b.append("<Access type=\"").append(esc(t.asText())).append("\"/>");
        b.append("</Live><vod>");
        for (JsonNode t : root.get("capabilities").get("vodAccess"))
            b.append("<Access type=\"").append(esc(t.asText())).append("\"/>");
        return b.append("</vod></Acc>").toString();
    }

    private String genreOrderXml() {
        StringBuilder b = new StringBuilder("<GenreOrder>");
        for (JsonNode g : root.get("genres").get("live"))
            b.append("<Genre type=\"1\" name=\"").append(esc(g.asText())).append("\"/>");
        for (JsonNode g : root.get("genres").get("vod"))
            b.append("<Genre type=\"4\" name=\"").append(esc(g.asText())).append("\"/>");
        return b.append("</GenreOrder>").toString();
    }

    private static String previewXml(String id, String url, long from, long to) {
        StringBuilder b = new StringBuilder("<PreviewData");
        attr(b, "id", id);
        attr(b, "version", "1");
        attr(b, "validFrom", String.valueOf(from));
        attr(b, "validTo", String.valueOf(to));
        b.append("><Picture>");
        el(b, "PictureURI", url);
        el(b, "MIMEType", "image/png");
        return b.append("</Picture></PreviewData>").toString();
    }

    /** One child element a line, as a server lays a fragment out. */
    private String serviceXml(JsonNode s, int weight, long from, long to) {
        boolean vod = s.get("type").asInt() == 4;
        String id = s.get("id").asText();
        StringBuilder b = new StringBuilder("<Service");
        attr(b, "id", id);
        attr(b, "globalServiceID", s.get("gid").asText());
        attr(b, "version", "1");
        attr(b, "validFrom", String.valueOf(from));
        attr(b, "validTo", String.valueOf(to));
        attr(b, "weight", String.valueOf(weight));
        attr(b, "emergency", "0");
        b.append('>');
        el(b, "Name", s.get("name").asText());
        el(b, "Description", s.get("description").asText());
        b.append("<ServiceType");
        attr(b, "serviceTypeName", vod ? "Videos" : "Live TV");
        attr(b, "serviceTypeImage", BASE + "/images/type_" + (vod ? "vod" : "live") + ".png");
        b.append('>').append(s.get("type").asInt()).append("</ServiceType>");
        b.append("<Genre type=\"main\">").append(esc(s.get("genre").asText())).append("</Genre>");
        b.append("<Genre type=\"secondary\">").append(esc(s.get("secGenre").asText())).append("</Genre>");
        el(b, "AudioLanguage", s.get("language").asText());
        b.append("<ParentalRating ratingValueName=\"").append(esc(s.path("rating").asText("U"))).append("\"/>");
        // usage 2 is the picture; the other reference carries the global id the recommendation cards look up
        b.append("<PreviewDataReference idRef=\"PD_").append(esc(id)).append("\" usage=\"2\"/>");
        b.append("<PreviewDataReference idRef=\"").append(esc(s.get("gid").asText())).append("\" usage=\"1\"/>");
        b.append("<proprietaryelements recordable=\"0\" flag1=\"").append(vod ? 1 : 0).append("\" flag2=\"0\" epgEnabled=\"")
                .append(vod ? 0 : 1).append("\"/>");
        b.append("<NowPlaying value=\"").append(vod ? 0 : 1).append("\"/><NewArrivals value=\"").append(vod ? 1 : 0).append("\"/>");
        return b.append("</Service>").toString().replace("><", ">\n<");
    }

    /** {access type, bandwidth, URL} of a service: an HLS playlist per bandwidth (type 128, or its "access"), or its web page (type 1). */
    List<String[]> accesses(JsonNode s) {
        List<String[]> list = new ArrayList<String[]>();
        String id = s.get("id").asText();
        if (s.has("wap")) {
            list.add(new String[] { "1", "50", BASE + s.get("wap").asText() });
        } else {
            for (String bw : new String[] { "50", "200", "500" })
                list.add(new String[] { s.path("access").asText("128"), bw, BASE + "/hls/" + id + "/" + bw + ".m3u8" });
        }
        return list;
    }

    /** The URL is sent as is: the app itself stores it Base64-encoded (doEncrypt) and decodes it at playback. */
    private static String accessXml(String serviceId, String type, String bandwidth, String url, long from, long to) {
        StringBuilder b = new StringBuilder("<Access");
        attr(b, "id", "ACC_" + serviceId + "_" + type + "_" + bandwidth);
        attr(b, "version", "1");
        attr(b, "validFrom", String.valueOf(from));
        attr(b, "validTo", String.valueOf(to));
        b.append("><AccessType><UnicastServiceDelivery type=\"").append(type).append("\">");
        el(b, "AccessServerURL", url);
        b.append("</UnicastServiceDelivery></AccessType><ServiceReference idRef=\"").append(esc(serviceId)).append("\"/>");
        el(b, "BandwidthRequirement", bandwidth);
        // circle 0 = all circles (the app matches CIRCLE_ID LIKE '%,0,%')
        return b.append("<PrivateExt><Circle id=\"0\"/></PrivateExt></Access>").toString();
    }

    private String purchaseItemXml(JsonNode p, int weight, long from, long to) {
        String id = p.get("id").asText();
        StringBuilder b = new StringBuilder("<PurchaseItem");
        attr(b, "id", id);
        attr(b, "version", "1");
        attr(b, "globalPurchaseItemID", id);
        attr(b, "validFrom", String.valueOf(from));
        attr(b, "validTo", String.valueOf(to));
        attr(b, "weight", String.valueOf(weight));
        attr(b, "isCombo", p.get("services").size() > 1 ? "true" : "false");
        attr(b, "previewURL", image(id));
        attr(b, "closed", "false");
        b.append('>');
        el(b, "Name", p.get("name").asText());
        el(b, "Description", p.get("description").asText());
        Map<Integer, String> types = new LinkedHashMap<Integer, String>();
        for (JsonNode ref : p.get("services")) {
            b.append("<ServiceReference idRef=\"").append(esc(ref.asText())).append("\"/>");
            JsonNode s = services.get(ref.asText());
            if (s != null)
                types.put(s.get("type").asInt(), s.get("type").asInt() == 4 ? "Videos" : "Live TV");
        }
        b.append("<ServiceTypes>");
        for (Map.Entry<Integer, String> t : types.entrySet())
            b.append("<ServiceType type=\"").append(t.getKey()).append("\" name=\"").append(esc(t.getValue())).append("\"/>");
        b.append("</ServiceTypes><Network>1</Network>");
        return b.append("</PurchaseItem>").toString();
    }

    private static String purchaseDataXml(JsonNode p, JsonNode d, long from, long to) {
        StringBuilder b = new StringBuilder("<PurchaseData");
        attr(b, "id", d.get("id").asText());
        attr(b, "version", "1");
        attr(b, "validFrom", String.valueOf(from));
        attr(b, "validTo", String.valueOf(to));
        b.append('>');
        el(b, "Description", d.get("description").asText());
        b.append("<PriceInfo subscriptionType=\"").append(esc(d.path("subscriptionType").asText("0"))).append("\">");
        b.append("<MonetaryPrice currency=\"INR\">").append((float) d.get("price").asDouble()).append("</MonetaryPrice>");
        el(b, "SubscriptionPeriod", d.get("period").asText());
        b.append("</PriceInfo><PurchaseItemReference idRef=\"").append(esc(p.get("id").asText())).append("\"/>");
        b.append("<TermsOfUse type=\"1\" id=\"1\" userConsentRequired=\"true\"><Country>91</Country><Language>en</Language>");
        el(b, "TermsOfUseText", d.get("description").asText() + " at Rs " + d.get("price").asText()
                + ". Renews until you unsubscribe from My Packs.");
        return b.append("</TermsOfUse><BillingType>2</BillingType></PurchaseData>").toString();
    }

    /** Category 20: the navigation tabs and one section per collection (not stored, handed to the UI). */
    private String recommendationXml() {
        StringBuilder b = new StringBuilder("<Recommendation id=\"0485\" isCachable=\"no\">");
        for (JsonNode t : root.get("tabs"))
            b.append("<TabItem type=\"").append(t.get("type").asInt()).append("\" label=\"").append(esc(t.get("label").asText()))
                    .append("\"/>");
        int sec = 1;
        for (JsonNode c : root.get("collections")) {
            b.append("<Section id=\"").append(esc(c.get("id").asText())).append("\" name=\"").append(esc(c.get("name").asText()))
                    .append("\" type=\"").append(sec++).append("\">");
            int order = 1;
            for (JsonNode ref : c.get("services")) {
                JsonNode s = services.get(ref.asText());
                if (s == null)
                    continue;
                b.append("<Channel order=\"").append(order++).append('"');
                attr(b, "serviceId", s.get("id").asText());
                attr(b, "name", s.get("name").asText());
                attr(b, "imageUrl", image(s.get("id").asText()));
                attr(b, "description", s.get("description").asText());
                attr(b, "isLive", String.valueOf(s.get("type").asInt() == 1));
                attr(b, "channellanguage", s.get("language").asText());
                b.append("/>");
            }
            b.append("</Section>");
        }
        return b.append("</Recommendation>").toString();
    }

    // ---------------------------------------------------------------- schedule

    static final class Programme {
        String title, description;
        LocalDateTime start, end;
    }

    /** {@code count} programmes of a channel from the one airing at {@code at}, from its daily slot grid. */
    List<Programme> programmes(String serviceId, LocalDateTime at, int count) {
        List<Programme> list = new ArrayList<Programme>();
        JsonNode s = schedule.get(serviceId);
        if (s == null || !s.has("shows"))
            return list;
        int slot = s.get("slot").asInt();
        JsonNode shows = s.get("shows");
        LocalDateTime day = at.toLocalDate().atStartOfDay();
        long k = Duration.between(day, at).toMinutes() / slot;
        for (int i = 0; i < count; i++) {
            Programme p = new Programme();
            p.start = day.plusMinutes((k + i) * slot);
            p.end = p.start.plusMinutes(slot);
            JsonNode show = shows.get((p.start.getHour() * 60 + p.start.getMinute()) / slot % shows.size());
            p.title = show.get(0).asText();
            p.description = show.get(1).asText();
            list.add(p);
        }
        return list;
    }

    static long ntp(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond() + NTP_OFFSET;
    }

    // ---------------------------------------------------------------- JSON

    /** Recommendation collections (CardResponseData): live cards carry the programme on now (or next). */
    byte[] recommendations() throws IOException {
        ObjectNode r = JSON.createObjectNode();
        r.put("code", 200);
        ArrayNode results = r.putArray("results");
        LocalDateTime now = LocalDateTime.now();
        for (JsonNode c : root.get("collections")) {
            ObjectNode col = results.addObject();
            col.put("collectionName", c.get("name").asText());
            col.put("collectionID", c.get("id").asText());
            ObjectNode alt = col.putArray("altCollectionName").addObject();
            alt.put("language", "hi");
            alt.put("name", c.path("hindi").asText(c.get("name").asText()));
            ArrayNode contents = col.putArray("contents");
            for (JsonNode ref : c.get("services")) {
                JsonNode s = services.get(ref.asText());
                if (s == null)
                    continue;
                Programme p = null;
                if (s.get("type").asInt() == 1) {
                    List<Programme> on = programmes(s.get("id").asText(), now, 2);
                    if (!on.isEmpty())
                        p = on.get("next".equals(c.path("kind").asText()) ? 1 : 0);
                }
                contents.add(card(s, p));
            }
            col.put("noOfPrograms", String.valueOf(contents.size()));
        }
        return JSON.writeValueAsBytes(r);
    }

    /** Videos related to a video service (by global id): the other video services, as one CardResponseData collection. */
    byte[] relatedVideos(String gid, int count) throws IOException {
        ObjectNode r = JSON.createObjectNode();
        r.put("code", 200);
        ObjectNode col = r.putArray("results").addObject();
        col.put("collectionName", "Related videos");
        col.put("collectionID", "RELATED_" + gid);
        ArrayNode contents = col.putArray("contents");
        for (JsonNode s : services.values())
            if (s.get("type").asInt() == 4 && !s.get("gid").asText().equals(gid) && contents.size() < count)
                contents.add(card(s, null));
        col.put("noOfPrograms", String.valueOf(contents.size()));
        return JSON.writeValueAsBytes(r);
    }

    private ObjectNode card(JsonNode s, Programme p) {
        String id = s.get("id").asText();
        boolean live = s.get("type").asInt() == 1;
        ObjectNode c = JSON.createObjectNode();
        c.put("_id", p == null ? id : id + "_" + p.start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
        c.put("title", p == null ? s.get("name").asText() : p.title);
        c.put("globalServiceId", s.get("gid").asText());
        ObjectNode info = c.putObject("generalInfo");
        info.put("type", live ? "live" : "vod");
        info.put("title", p == null ? s.get("name").asText() : p.title);
        info.put("description", p == null ? s.get("description").asText() : p.description);
        info.putArray("altTitle");
        info.putArray("altDescription");
        ObjectNode img = c.putObject("images").putArray("values").addObject();
        img.put("link", image(id));
        img.put("type", "coverposter");
        img.put("profile", "mdpi");
        ArrayNode videos = c.putObject("videos").putArray("values");
        List<String[]> streams = accesses(s);
        videos.addObject().put("link", streams.get(0)[2]);
        videos.addObject().put("link", streams.get(streams.size() - 1)[2]);
        ObjectNode content = c.putObject("content");
        LocalDateTime start = p == null ? LocalDateTime.now().minusDays(1).withNano(0) : p.start;
        LocalDateTime end = p == null ? LocalDateTime.now().plusDays(30).withNano(0) : p.end;
        content.put("startDate", start.format(CARD));
        content.put("endDate", end.format(CARD));
        c.putArray("altTitle");
        return c;
    }

    /** Channel-video search (YouTube Data API v3 search shape) for a channel id from the catalogue. */
    byte[] channelVideos(String channelId, int max) throws IOException {
        ObjectNode r = JSON.createObjectNode();
        r.put("kind", "youtube#searchListResponse");
        ArrayNode items = r.putArray("items");
        for (JsonNode v : root.path("youtube").path(channelId)) {
            if (items.size() >= max)
                break;
            ObjectNode it = items.addObject();
            it.put("kind", "youtube#searchResult");
            it.putObject("id").put("kind", "youtube#video").put("videoId", v.get("id").asText());
            ObjectNode sn = it.putObject("snippet");
            sn.put("publishedAt", v.get("published").asText());
            sn.put("channelId", channelId);
            sn.put("title", v.get("title").asText());
            sn.putObject("thumbnails").putObject("high").put("url", BASE + "/images/yt/" + v.get("id").asText() + ".png");
        }
        return JSON.writeValueAsBytes(r);
    }

    // ---------------------------------------------------------------- media

    static String image(String name) {
        return BASE + "/images/" + name.toLowerCase() + ".png";
    }

    /** A media playlist: a live window of 3 six-second segments, or the whole 5 segments of a video. */
    String playlist(String serviceId, String bandwidth) {
        JsonNode s = services.get(serviceId);
        if (s == null || s.has("wap"))
            return null;
        boolean vod = s.get("type").asInt() == 4;
        long first = vod ? 0 : System.currentTimeMillis() / 6000;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n");
        if (vod)
            b.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        b.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i < first + (vod ? 5 : 3); i++)
            b.append("#EXTINF:6.0,\n").append(bandwidth).append('/').append(i).append(".ts\n");
        if (vod)
            b.append("#EXT-X-ENDLIST\n");
        return b.toString();
    }

    /** A transport-stream segment of null packets (sync byte 0x47, PID 0x1FFF). */
    static byte[] segment() {
        // 32 packets of 188 bytes, each a null packet (header 0x47 0x1F 0xFF 0x10: PID 0x1FFF,
        // payload only, continuity counter 0) filled with 0xFF. The segment has no PAT or PMT and
        // no audio or video, so a player gets well-formed transport-stream bytes with nothing to
        // show.
        byte[] ts = new byte[188 * 32];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1F;
            ts[i + 2] = (byte) 0xFF;
            ts[i + 3] = 0x10;
            for (int j = 4; j < 188; j++)
                ts[i + j] = (byte) 0xFF;
        }
        return ts;
    }

    /** A small PNG whose colour follows the requested path. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65535f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.fillRect(8, 70, 144, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String readText(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- XML helpers

    static void attr(StringBuilder b, String name, String value) {
        b.append(' ').append(name).append("=\"").append(esc(value)).append('"');
    }

    static void el(StringBuilder b, String name, String text) {
        b.append('<').append(name).append('>').append(esc(text)).append("</").append(name).append('>');
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
