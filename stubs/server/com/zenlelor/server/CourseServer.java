package com.zenlelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's course back end (the scratch-code, course-file, version and class-code
 * endpoints on www.quizportal.example, www.coursefiles.example, www.quizhost.example and
 * www.edutest.example) and for the http://www.google.com/ connectivity check. It runs inside the
 * test JVM: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, so it needs root (or the right to bind
 * ports below 1024), and the JVM must get -Djdk.net.hosts.file=stubs/hosts so those names resolve
 * here. At start it makes a certificate with keytool (SAN entries for the HTTPS names) and makes
 * HttpsURLConnection trust it; builds the content database v1.db from stubs/server/course.sql
 * with the SQLite JDBC driver; and zips it, the MathML files of stubs/server/mathml and generated
 * PNGs for every image the questions name into the archives InsertToDatabase downloads (the
 * explanation images in a second upload archive). It answers from a small data set of scratch
 * codes, courses and institutes, which tests change through the methods below, and counts the
 * fetches of each file. Paths are relative to the project folder (the working directory).
 */
public final class CourseServer {

    /** An active scratch code of course 40, institute 12, for app id "40". */
    public static final String CODE = "CACPT-1001";
    public static final String CODE_ID = "501";
    /** A scratch code of the same course that is already deactivated. */
    public static final String USED_CODE = "CACPT-1002";
    public static final int COURSE_ID = 40;
    public static final int INSTITUTE_ID = 12;

    private static final String QUIZPORTAL = "www.quizportal.example";
    private static final String COURSEFILES = "www.coursefiles.example";
    private static final String QUIZHOST = "www.quizhost.example";
    private static final String EDUTEST = "www.edutest.example";
    private static final String LOGO_PATH = "/android/InstituteLogo/";
    private static final Map<Integer, String> LOGOS = Map.of(INSTITUTE_ID, "logo_12.png");
    /** System property holding the stop action of a copy of this class from another class loader. */
    private static final String RUNNING = CourseServer.class.getName() + ".stop";
    private static final char[] PASSWORD = "stand-in".toCharArray();
    /** Distinct colours, so that the pictures on one page can be told apart. */
    private static final int[] PALETTE = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825, 0x6A1B9A, 0x00838F, 0xEF6C00, 0x4E342E};

    private static CourseServer instance;
    private static Runnable stopper;

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> fetches = new HashMap<>();
    private final Set<String> lost = new HashSet<>();
    private final Set<String> damaged = new HashSet<>();
    private final List<Code> codes = new ArrayList<>();
    private final List<Course> courses = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "course-server");
        thread.setDaemon(true);
        return thread;
    });
    private HttpsServer https;
    private HttpServer http;

    private static final class Code {
        final String id, code, appId;
        final int course, institute;
        boolean active;

        Code(String id, String code, String appId, int course, int institute, boolean active) {
            this.id = id;
            this.code = code;
            this.appId = appId;
            this.course = course;
            this.institute = institute;
            this.active = active;
        }
    }

    private static final class Course {
        final int id, institute, secPerMarks;
        int version;

        Course(int id, int institute, int secPerMarks, int version) {
            this.id = id;
            this.institute = institute;
            this.secPerMarks = secPerMarks;
            this.version = version;
        }
    }

    /**
     * Starts the one server of this JVM, or returns it when it runs. Robolectric loads test classes
     * in its own class loaders, so more copies of this class can exist: the copy whose start is
     * called stops the one running in another loader, if any, and takes over the ports with a fresh
     * data set.
     */
    public static synchronized CourseServer start() {
        Object running = System.getProperties().get(RUNNING);
        if (instance == null || running != stopper) {
            if (running instanceof Runnable) {
                ((Runnable) running).run();
            }
            try {
                instance = new CourseServer();
            } catch (Exception e) {
                throw new IllegalStateException("The server stand-in did not start", e);
            }
            stopper = instance::stop;
            System.getProperties().put(RUNNING, stopper);
        }
        return instance;
    }

    /** Restores the data set: every scratch code's state and every course's data version. */
    public synchronized void reset() {
        codes.clear();
        codes.add(new Code(CODE_ID, CODE, "40", COURSE_ID, INSTITUTE_ID, true));
        codes.add(new Code("502", USED_CODE, "40", COURSE_ID, INSTITUTE_ID, false));
        // A code sold for another app: the check answers false when app id "40" sends it.
        codes.add(new Code("503", "CSF-2001", "10", COURSE_ID, INSTITUTE_ID, true));
        courses.clear();
        // The activation stores version 0 as installed (SERVER_DATABASE_VERSION_CODE is unset then),
        // so a fresh install is current until a test raises the version.
        courses.add(new Course(COURSE_ID, INSTITUTE_ID, 72, 0));
        fetches.clear();
        lost.clear();
        damaged.clear();
    }

    /** How often the file of that name was fetched since the last reset. */
    public synchronized int fetches(String name) {
        return fetches.getOrDefault(name, 0);
    }

    /** The file stays in its listing, but fetching it answers 404, as when it is gone from the server's disk. */
    public synchronized void lose(String name) {
        lost.add(name);
    }

    /** The file is served cut off after half of its bytes, as when its upload to the server broke off. */
    public synchronized void damage(String name) {
        damaged.add(name);
    }

    public synchronized void setDataVersion(int courseId, int version) {
        course(String.valueOf(courseId)).version = version;
    }

    public synchronized boolean isActive(String code) {
        return byCode(code).active;
    }

    private CourseServer() throws Exception {
        reset();
        Path dir = Files.createTempDirectory("course-server");
        Path base = Paths.get("stubs", "server");
        String archives = "/android/%s/" + INSTITUTE_ID + "/" + COURSE_ID + "/";

        Map<String, byte[]> images = new LinkedHashMap<>();
        Map<String, byte[]> explanations = new LinkedHashMap<>();
        Map<String, byte[]> mathml = new LinkedHashMap<>();
        Path db = dir.resolve("v1.db");
        try (Connection connection = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db, new Properties());
             Statement statement = connection.createStatement()) {
            statement.executeUpdate(new String(Files.readAllBytes(base.resolve("course.sql")), UTF_8));
            ResultSet rows = statement.executeQuery("SELECT question_code, question_image, explanation_image,"
                    + " question_eqn, explanation_eqn, option1, option2, option3, option4, option5, option6, option7"
                    + " FROM question");
            while (rows.next()) {
                String code = rows.getString(1);
                for (int column = 2; column <= 12; column++) {
                    String name = rows.getString(column);
                    // Columns 2-3 name images and 4-5 MathML files; an option of an ordinary question
                    // (type 1) names one where its digit in the code says so (2 image, 3 MathML).
                    int kind = column < 6 ? (column < 4 ? 2 : 3) : code.charAt(column - 4) - '0';
                    if (name == null || name.isEmpty() || code.charAt(0) != '1' && column >= 6) {
                        continue;
                    }
                    if (kind == 2) {
                        int n = images.size() + explanations.size();
                        (column == 3 ? explanations : images).put(name, png(60 + 10 * n, 40 + 5 * n, PALETTE[n % PALETTE.length]));
                    } else if (kind == 3) {
                        mathml.put(name, Files.readAllBytes(base.resolve("mathml").resolve(name)));
                    }
                }
            }
            rows = statement.executeQuery("SELECT url, title FROM pdf");
            while (rows.next()) {
                URI url = URI.create(rows.getString(1));
                files.put(url.getHost() + url.getPath(), pdf(rows.getString(2)));
            }
        }
        files.put(COURSEFILES + String.format(archives, "DBfiles") + "db_40.zip", zip(Map.of("v1.db", Files.readAllBytes(db))));
        files.put(COURSEFILES + String.format(archives, "MathmlFiles") + "mathml_40.zip", zip(mathml));
        files.put(COURSEFILES + String.format(archives, "UploadFiles") + "upload_40.zip", zip(images));
        files.put(COURSEFILES + String.format(archives, "UploadFiles") + "upload_40_explanations.zip", zip(explanations));
        for (String logo : LOGOS.values()) {
            files.put(COURSEFILES + LOGO_PATH + logo, png(96, 96, 0x1B7F79));
        }
        files.put("www.google.com/", "<html><body>OK</body></html>".getBytes(UTF_8));

        SSLContext tls = tls(dir.resolve("server.p12"));
        delete(dir);
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443);
        https = HttpsServer.create(loopback, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http = HttpServer.create(new InetSocketAddress(loopback.getAddress(), 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
        }
        // The servers' dispatcher threads take the daemon state of the thread that starts them.
        Thread starter = new Thread(() -> {
            https.start();
            http.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    private void stop() {
        https.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String route = host + exchange.getRequestURI().getPath();
        byte[] body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            String reply = answer(route, form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            body = reply == null ? null : reply.getBytes(UTF_8);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            body = fetch(route);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The file at route (host and path) as it is served now, or null; counts the fetch. */
    private synchronized byte[] fetch(String route) {
        String name = route.substring(route.lastIndexOf('/') + 1);
        fetches.merge(name, 1, Integer::sum);
        byte[] body = lost.contains(name) ? null : files.get(route);
        return body != null && damaged.contains(name) ? Arrays.copyOf(body, body.length / 2) : body;
    }

    /** The reply to a form posted to route (host and path), or null for a route it does not serve. */
    private synchronized String answer(String route, Map<String, String> form) {
        switch (route) {
            case QUIZPORTAL + "/android/ScratchCodeRequestUpdatedNew.php": {
                Code code = byCode(form.get("scratchCodeForIdentifyingCourse"));
                return code != null && code.active && code.appId.equals(form.get("appId"))
                        ? "{\"scratchcodeidinfo\":[{\"scratchcodeid\":\"" + code.id + "\"}]}" : "false";
            }
            case QUIZPORTAL + "/android/ScratchCodeCombineArrayNew.php": {
                Code code = byId(form.get("scratchCodeIdForIdentifyingCourse"));
                Course course = code == null ? null : course(String.valueOf(code.course));
                if (course == null) {
                    return "{\"courseinfo\":[]}";
                }
                return "{\"courseinfo\":[{\"courseid\":\"" + course.id + "\",\"institutelogourl\":\"https://" + COURSEFILES
                        + LOGO_PATH + LOGOS.get(code.institute) + "\",\"sec_per_marks\":\"" + course.secPerMarks
                        + "\",\"instituteid\":\"" + code.institute + "\"}]}";
            }
            case COURSEFILES + "/android/readDBfiles.php":
                return listing("dbfilename", "DBfiles", form.get("courseidfordbdownload"), form.get("instituteidfordbdownload"));
            case COURSEFILES + "/android/readMathmlfiles.php":
                return listing("mathmlfilename", "MathmlFiles", form.get("courseidformathml"), form.get("instituteidformathml"));
            case COURSEFILES + "/android/readUploadfiles.php":
                return listing("uploadfilename", "UploadFiles", form.get("courseidforupload"), form.get("instituteidforupload"));
            case QUIZHOST + "/android/getVersionCodeForUpdate.php": {
                Code code = byId(form.get("scratchcodeid"));
                Course course = code == null ? null : course(String.valueOf(code.course));
                // An unknown code id finds no course row, and the reply is then an empty body.
                return course == null ? "" : String.valueOf(course.version);
            }
            case EDUTEST + "/android/checkscratchcode.php": {
                // classcode: first name, last name, date of birth, phone, e-mail, scratch code.
                String[] fields = String.valueOf(form.get("classcode")).split(",", -1);
                Code code = fields.length == 6 ? byCode(fields[5]) : null;
                boolean known = code != null && code.active && String.valueOf(code.course).equals(form.get("courseid"));
                for (int i = 0; known && i < 5; i++) {
                    known = !fields[i].trim().isEmpty();
                }
                return known ? "yes" : "no";
            }
            case QUIZPORTAL + "/android/scratchcodeDeactivationNew.php": {
                Code code = byCode(form.get("scratchCodeForDeactivation"));
                if (code != null && code.active && code.id.equals(form.get("scratchcodeidForDeactivation"))) {
                    code.active = false;
                    return "1";
                }
                return "0";
            }
            default:
                return null;
        }
    }

    /** The archives held in the folder for a known course and its institute, as a JSON listing. */
    private String listing(String key, String folder, String courseId, String instituteId) {
        Course course = course(courseId);
        if (course == null || !String.valueOf(course.institute).equals(instituteId)) {
            return "[]";
        }
        String prefix = COURSEFILES + "/android/" + folder + "/" + instituteId + "/" + courseId + "/";
        StringBuilder json = new StringBuilder();
        for (String path : files.keySet()) {
            if (path.startsWith(prefix)) {
                json.append(json.length() == 0 ? "" : ",").append("{\"").append(key).append("\":\"")
                        .append(path.substring(prefix.length())).append("\"}");
            }
        }
        return "[" + json + "]";
    }

    private Code byCode(String code) {
        return codes.stream().filter(c -> c.code.equals(code)).findFirst().orElse(null);
    }

    private Code byId(String id) {
        return codes.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Course course(String id) {
        return courses.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst().orElse(null);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return form;
    }

    /** A self-signed certificate for the HTTPS names, made with keytool, trusted by the context. */
    private static SSLContext tls(Path keystore) throws Exception {
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=Course server stand-in",
                "-ext", "SAN=dns:" + QUIZPORTAL + ",dns:" + COURSEFILES + ",dns:" + QUIZHOST + ",dns:" + EDUTEST,
                "-keystore", keystore.toString(), "-storetype", "PKCS12",
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD);
        }
        // Default providers: under Robolectric that is Conscrypt, whose EC parameters break the JDK's
        // own TLS classes once it is installed.
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A PNG of one solid colour. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(header);
        data.writeInt(width);
        data.writeInt(height);
        data.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(US_ASCII));
        crc.update(content);
        out.writeInt(content.length);
        out.write(type.getBytes(US_ASCII));
        out.write(content);
        out.writeInt((int) crc.getValue());
    }

    /** A one-page PDF that shows the title. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(US_ASCII);
    }

    private static void delete(Path dir) throws IOException {
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }
}
