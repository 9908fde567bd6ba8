/*
 * Stand-in for the app's JSON backend, which can't be had. It answers the endpoints that
 * com.app.androidstore.app.Config names, over the data of one seed file (stubs/backend/seed.json),
 * and serves the images and the APK from the uploads/ folder beside it. Changes are kept in memory
 * only, while it runs.
 */
package com.app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class BackendServer {

    /** An application error: answered with HTTP 200 and no "data", which the app takes as a failure. */
    private static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    /** One endpoint: reads the request body and returns the object sent as "data". */
    private interface Endpoint {
        JSONObject answer(JSONObject request) throws Exception;
    }

    private static final String[] FILE_ITEM = {"id", "category_id", "category_title", "updated_at", "title", "image", "power_ribbon"};
    private static final String[] POST_ITEM = {"id", "title", "image", "category_title", "created_at", "views"};
    private static final String[] USER = {"id", "email", "first_name", "last_name", "mobile", "image", "onesignal_player_id",
            "role_id", "status_id", "last_login", "created_at"};

    private final JSONObject data;
    private final Path uploads;
    private final String baseUrl;
    private final Map<String, byte[]> profileImages = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port, Path seedFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Unreadable seed file " + seedFile, e);
        }
        Path folder = seedFile.toAbsolutePath().getParent();
        uploads = folder.resolve("uploads").normalize();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handleApi);
        server.createContext("/uploads/", this::serveUpload);
        server.createContext("/ad_clicked", this::handleAdClicked);
        addEndpoints();
    }

    /** Starts serving the seed file's data on the port until stop() is called. */
    public static BackendServer start(int port, String seedFile) throws IOException {
        BackendServer backend = new BackendServer(port, Paths.get(seedFile));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live data; a change to it is seen by the next request. */
    public JSONObject data() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String seedFile = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        BackendServer backend = start(port, seedFile);
        System.out.println("Backend stand-in listening on " + backend.baseUrl + " with the data of " + seedFile);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handleApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        String response;
        try {
            if (endpoint == null) {
                code = 404;
                throw new Failure("Unknown endpoint " + name);
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (data) {
                response = new JSONObject().put("status", 200).put("error", false).put("messages", "Success")
                        .put("data", endpoint.answer(request)).toString();
            }
        } catch (Exception e) {
            if (!(e instanceof Failure)) {
                code = e instanceof JSONException ? 400 : 500;
            }
            response = "{\"status\":" + (code == 200 ? 400 : code) + ",\"error\":true,\"messages\":"
                    + JSONObject.quote(e instanceof Failure ? e.getMessage() : String.valueOf(e)) + "}";
        }
        send(exchange, code, "application/json; charset=utf-8", response.getBytes(StandardCharsets.UTF_8));
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] bytes;
        synchronized (data) {
            bytes = name.startsWith("profiles/") ? profileImages.get(name.substring("profiles/".length())) : null;
        }
        Path file = uploads.resolve(name).normalize();
        if (bytes == null && file.startsWith(uploads) && Files.isRegularFile(file)) {
            bytes = Files.readAllBytes(file);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".jpeg") || name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    /** Counts the click on a house ad and sends the browser on to the ad's url. */
    private void handleAdClicked(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
        String url = null;
        synchronized (data) {
            JSONObject ad = find("ads", id);
            if (ad != null) {
                try {
                    ad.put("clicks", num(ad.optString("clicks")) + 1);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                url = ad.optString("url");
            }
        }
        if (url == null) {
            send(exchange, 404, "text/plain", "No such ad".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Location", url);
        send(exchange, 302, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Endpoints

    private void addEndpoints() {
        // settings and startup
        endpoints.put("get_all_settings", request -> new JSONObject()
                .put("settings", new JSONArray().put(data.getJSONObject("settings"))));
        endpoints.put("get_default_currency_unit", request -> {
            List<JSONObject> currencies = rows("currencies", row -> row.optString("default").equals("1"));
            if (currencies.isEmpty()) {
                throw new Failure("No default currency");
            }
            return copy(currencies.get(0));
        });
        endpoints.put("get_admob_configuration", request -> new JSONObject()
                .put("adMob", new JSONArray().put(need("admob", request.optString("id", "1"), "AdMob configuration"))));
        endpoints.put("get_latest_version", request -> {
            JSONObject latest = null;
            for (JSONObject version : rows("versions", row -> true)) {
                if (latest == null || num(version.optString("version_code")) > num(latest.optString("version_code"))) {
                    latest = version;
                }
            }
            if (latest == null) {
                throw new Failure("No version");
            }
            return new JSONObject().put("version", copy(latest).put("download_url", absolute(latest.optString("download_url"))));
        });
        endpoints.put("get_languages", request -> new JSONObject().put("languages", list(rows("languages", row -> true), 0)));

        // home sections, lists and search
        endpoints.put("get_images_slider", request -> {
            String type = request.optString("type_id", "1");
            String categoryType = request.optString("category_type_id", "0");
            return new JSONObject().put("imagesSlider", list(rows("slides", row -> row.optString("type_id").equals(type)
                    && row.optString("category_type_id", "0").equals(categoryType)), request.optInt("limit")));
        });
        endpoints.put("get_categories", request -> {
            String parent = request.optString("parent_id", "0");
            String type = request.optString("type_id", "");
            return new JSONObject().put("categories", list(rows("categories", row -> row.optString("parent_id").equals(parent)
                    && (type.isEmpty() || row.optString("type_id").equals(type))), 0));
        });
        endpoints.put("get_ads", request -> new JSONObject().put("ads", list(rows("ads",
                row -> row.optString("ad_place_id").equals(request.optString("ad_place_id"))
                        && row.optString("ad_type_id").equals(request.optString("ad_type_id"))
                        && row.optString("status").equals("1")), request.optInt("limit"))));
        endpoints.put("get_special_files", request -> fileList(request, "specialFiles", row -> row.optString("special").equals("1")));
        endpoints.put("get_featured_files", request -> fileList(request, "featuredFiles", row -> row.optString("featured").equals("1")));
        endpoints.put("get_latest_files", request -> fileList(request, "allFiles", row -> true));
        endpoints.put("get_files_by_search", request -> fileList(request, "searchFiles", row -> true));
        endpoints.put("get_files_by_category", request -> fileList(request, "files",
                row -> inCategory(row, request.optString("category_id"))));
        endpoints.put("get_bookmarks", request -> {
            String user = request.optString("user_id");
            return fileList(request, "allFiles", row -> !rows("bookmarks", mark -> mark.optString("user_id").equals(user)
                    && mark.optString("content_id").equals(row.optString("id"))).isEmpty());
        });

        // files
        endpoints.put("get_one_file", request -> {
            JSONObject file = need("files", request.optString("id"), "File");
            JSONObject category = find("categories", file.optString("category_id"));
            String type = category == null ? "" : category.optString("type_id");
            List<JSONObject> reviews = approvedReviews(file.optString("id"));
            double sum = 0;
            for (JSONObject review : reviews) {
                sum += Double.parseDouble(review.optString("rating", "0"));
            }
            JSONObject details = copy(file).put("category_title", category == null ? "" : category.optString("title"))
                    .put("category_type_title", type.equals("1") ? "Apps" : type.equals("2") ? "Games" : "")
                    .put("download_url", absolute(file.optString("download_url")));
            return new JSONObject().put("fileDetails", new JSONArray().put(details))
                    .put("totalReviews", String.valueOf(reviews.size()))
                    .put("starsAverage", reviews.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / reviews.size()));
        });
        endpoints.put("views_plus_one", request -> count(request, "views"));
        endpoints.put("downloads_plus_one", request -> count(request, "downloads"));
        endpoints.put("insert_or_update_contents_downloaded", request -> {
            String user = request.optString("user_id", "0");
            String content = need("files", request.optString("content_id"), "File").optString("id");
            String device = request.optString("device_type_id", "4");
            List<JSONObject> same = rows("downloads", row -> row.optString("user_id").equals(user)
                    && row.optString("content_id").equals(content) && row.optString("device_type_id").equals(device));
            JSONObject record = same.isEmpty() ? insert("downloads", new JSONObject().put("user_id", user)
                    .put("content_id", content).put("device_type_id", device).put("count", 0)) : same.get(0);
            return copy(record.put("count", num(record.optString("count")) + 1).put("updated_at", now()));
        });
        endpoints.put("get_image_gallery", request -> {
            String gallery = need("files", request.optString("id"), "File").optString("images_gallery_id");
            return new JSONObject().put("images", list(rows("gallery", row -> !gallery.equals("0")
                    && row.optString("gallery_id").equals(gallery)), 0));
        });
        endpoints.put("add_review", request -> {
            String user = request.optString("user_id", "0");
            String content = need("files", request.optString("content_id"), "File").optString("id");
            JSONObject review = insert("reviews", new JSONObject().put("content_id", content)
                    .put("reply_content_id", request.optString("reply_content_id", "0")).put("user_id", user));
            review.put("title", request.optString("title")).put("description", request.optString("description"))
                    .put("rating", request.optString("rating", "0")).put("approved", "0").put("created_at", now());
            return new JSONObject().put("review", copy(review));
        });
        endpoints.put("get_reviews", request -> {
            JSONArray reviews = new JSONArray();
            for (JSONObject review : newestFirst(approvedReviews(request.optString("content_id")), "0", request.optInt("limit"))) {
                JSONObject user = find("users", review.optString("user_id"));
                reviews.put(pick(review, "id", "title", "description", "rating", "created_at")
                        .put("first_name", user == null ? "" : user.optString("first_name"))
                        .put("last_name", user == null ? "" : user.optString("last_name"))
                        .put("profile_image", user == null ? "" : user.optString("image")));
            }
            return new JSONObject().put("reviews", reviews);
        });
        endpoints.put("bookmark_status", request -> new JSONObject()
                .put("is_bookmarked", bookmarks(request).isEmpty() ? "no" : "yes"));
        endpoints.put("add_to_bookmark", request -> {
            need("users", request.optString("user_id"), "User");
            need("files", request.optString("content_id"), "File");
            if (bookmarks(request).isEmpty()) {
                insert("bookmarks", new JSONObject().put("user_id", request.optString("user_id"))
                        .put("content_id", request.optString("content_id")).put("created_at", now()));
            }
            return new JSONObject().put("is_bookmarked", "yes");
        });
        endpoints.put("remove_from_bookmark", request -> {
            List<JSONObject> marks = bookmarks(request);
            delete("bookmarks", marks::contains);
            return new JSONObject().put("is_bookmarked", "no");
        });
        endpoints.put("send_report_abuse", request -> {
            JSONObject report = new JSONObject().put("user_id", need("users", request.optString("user_id"), "User").optString("id"))
                    .put("content_id", need("files", request.optString("content_id"), "File").optString("id"))
                    .put("report_abuse", request.optString("report_abuse"));
            List<JSONObject> same = rows("abuse_reports", row -> row.optString("user_id").equals(report.optString("user_id"))
                    && row.optString("content_id").equals(report.optString("content_id"))
                    && row.optString("report_abuse").equals(report.optString("report_abuse")));
            return copy(same.isEmpty() ? insert("abuse_reports", report.put("created_at", now())) : same.get(0));
        });

        // blog and pages
        endpoints.put("get_posts", request -> {
            String keywords = request.optString("keywords", "").trim().toLowerCase(Locale.ROOT);
            return new JSONObject().put("posts", postList(request, row -> row.optString("title").toLowerCase(Locale.ROOT).contains(keywords)));
        });
        endpoints.put("get_posts_by_category", request -> new JSONObject().put("posts",
                postList(request, row -> inCategory(row, request.optString("category_id")))));
        endpoints.put("get_post_details", request -> {
            JSONObject post = need("posts", request.optString("id"), "Post");
            post.put("views", num(post.optString("views")) + 1);
            JSONObject author = find("users", post.optString("user_id"));
            JSONObject details = postItem(post).put("title_slug", post.optString("title_slug"))
                    .put("post_contents", post.optString("post_contents")).put("allow_comments", post.optString("allow_comments"))
                    .put("url", post.optString("url")).put("reference_title", post.optString("reference_title"))
                    .put("reference_url", post.optString("reference_url"))
                    .put("first_name", author == null ? "" : author.optString("first_name"))
                    .put("last_name", author == null ? "" : author.optString("last_name"));
            return new JSONObject().put("postDetails", new JSONArray().put(details))
                    .put("totalComments", String.valueOf(approvedComments(post.optString("id")).size()));
        });
        endpoints.put("get_comments", request -> {
            JSONArray comments = new JSONArray();
            for (JSONObject comment : newestFirst(approvedComments(request.optString("post_id")), "0", request.optInt("limit"))) {
                comments.put(pick(comment, "id", "author_name", "comment", "created_at"));
            }
            return new JSONObject().put("comments", comments);
        });
        endpoints.put("add_comment", request -> {
            String post = need("posts", request.optString("post_id"), "Post").optString("id");
            JSONObject comment = new JSONObject().put("post_id", post)
                    .put("reply_post_id", request.optString("reply_post_id", "0"))
                    .put("author_name", request.optString("author_name")).put("author_email", request.optString("author_email"))
                    .put("comment", request.optString("comment"));
            List<JSONObject> same = rows("comments", row -> row.optString("post_id").equals(post)
                    && row.optString("author_email").equals(comment.optString("author_email"))
                    && row.optString("comment").equals(comment.optString("comment")));
            return copy(same.isEmpty() ? insert("comments", comment.put("approved", "0").put("created_at", now())) : same.get(0));
        });
        endpoints.put("get_pages", request -> {
            String type = request.optString("type", "1");
            return new JSONObject().put("pages", list(rows("pages", row -> row.optString("type").equals(type)), request.optInt("limit")));
        });

        // user account
        endpoints.put("perform_login", request -> {
            String email = request.optString("email").trim();
            String hash = sha256(request.optString("password"));
            List<JSONObject> users = rows("users", row -> row.optString("email").equalsIgnoreCase(email)
                    && row.optString("password").equals(hash));
            if (email.isEmpty() || users.isEmpty()) {
                throw new Failure("Incorrect email or password");
            }
            return userDetails(users.get(0).put("last_login", now()));
        });
        endpoints.put("get_user_details", request -> userDetails(need("users", request.optString("id"), "User")));
        endpoints.put("perform_register", request -> {
            String email = request.optString("email").trim();
            String password = request.optString("password");
            if (email.isEmpty() || password.isEmpty()) {
                throw new Failure("Email and password are required");
            }
            if (!rows("users", row -> row.optString("email").equalsIgnoreCase(email)).isEmpty()) {
                throw new Failure("This email is already registered");
            }
            List<JSONObject> currencies = rows("currencies", row -> row.optString("default").equals("1"));
            JSONObject wallet = new JSONObject().put("currency_id", currencies.isEmpty() ? "" : currencies.get(0).optString("id"))
                    .put("title", currencies.isEmpty() ? "" : currencies.get(0).optString("title")).put("credit", "0.00");
            JSONObject user = insert("users", new JSONObject().put("email", email).put("password", sha256(password))
                    .put("first_name", request.optString("first_name")).put("last_name", request.optString("last_name"))
                    .put("mobile", "").put("image", "avatar.png").put("onesignal_player_id", "").put("role_id", "10")
                    .put("status_id", "1").put("last_login", "").put("created_at", now())
                    .put("subscribe_to_newsletter", request.optString("subscribe_to_newsletter", "0")).put("wallet", wallet));
            return new JSONObject().put("user", new JSONArray().put(pick(user, USER)));
        });
        endpoints.put("perform_edit_profile_information", request -> {
            JSONObject user = need("users", request.optString("id"), "User");
            for (String key : new String[]{"first_name", "last_name", "mobile"}) {
                if (request.has(key)) {
                    user.put(key, request.optString(key));
                }
            }
            return new JSONObject().put("user", pick(user, USER));
        });
        endpoints.put("perform_edit_profile_image", request -> {
            JSONObject user = need("users", request.optString("id"), "User");
            String name = request.optString("new_image_name").trim();
            if (name.isEmpty() || request.optString("coded_image").isEmpty()) {
                throw new Failure("No image was sent");
            }
            byte[] image = Base64.getMimeDecoder().decode(request.optString("coded_image"));
            profileImages.remove(request.optString("old_image_name", user.optString("image")));
            profileImages.put(name + ".jpeg", image);
            user.put("image", name + ".jpeg");
            return new JSONObject().put("user", pick(user, USER));
        });
        endpoints.put("perform_change_password", request -> {
            JSONObject user = need("users", request.optString("id"), "User");
            if (!user.optString("password").equals(sha256(request.optString("old_password")))) {
                throw new Failure("The old password is incorrect");
            }
            String password = request.optString("new_password");
            if (password.isEmpty() || !password.equals(request.optString("confirm_new_password"))) {
                throw new Failure("The new password and its confirmation do not match");
            }
            user.put("password", sha256(password));
            return new JSONObject().put("user", pick(user, USER));
        });
        endpoints.put("perform_delete_user", request -> {
            JSONObject user = need("users", request.optString("id"), "User");
            String id = user.optString("id");
            delete("users", row -> row == user);
            for (String table : new String[]{"bookmarks", "reviews", "downloads", "abuse_reports"}) {
                delete(table, row -> row.optString("user_id").equals(id));
            }
            profileImages.remove(user.optString("image"));
            return new JSONObject().put("id", id);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // The data

    /** The files passing the test, filtered by type (absent or "0" = all) and keyword, a page of them as list items. */
    private JSONObject fileList(JSONObject request, String key, Predicate<JSONObject> test) throws JSONException {
        String type = request.optString("type_id", "0");
        String keyword = request.optString("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> files = rows("files", row -> test.test(row)
                && (type.equals("0") || type.isEmpty() || type.equals(categoryOf(row).optString("type_id")))
                && row.optString("title").toLowerCase(Locale.ROOT).contains(keyword));
        JSONArray items = new JSONArray();
        for (JSONObject file : newestFirst(files, request.optString("last_id", "0"), request.optInt("limit"))) {
            items.put(pick(file, FILE_ITEM).put("category_title", categoryOf(file).optString("title")));
        }
        return new JSONObject().put(key, items);
    }

    private JSONArray postList(JSONObject request, Predicate<JSONObject> test) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject post : newestFirst(rows("posts", test), request.optString("last_id", "0"), request.optInt("limit"))) {
            items.put(postItem(post));
        }
        return items;
    }

    private JSONObject postItem(JSONObject post) throws JSONException {
        return pick(post, POST_ITEM).put("category_title", categoryOf(post).optString("title"));
    }

    private JSONObject userDetails(JSONObject user) throws JSONException {
        JSONObject wallet = user.optJSONObject("wallet");
        return new JSONObject().put("user", pick(user, USER))
                .put("wallet", pick(wallet == null ? new JSONObject() : wallet, "currency_id", "title", "credit"));
    }

    private JSONObject count(JSONObject request, String key) throws Failure, JSONException {
        JSONObject file = need("files", request.optString("id"), "File");
        file.put(key, num(file.optString(key)) + 1);
        return pick(file, "id", key);
    }

    private List<JSONObject> bookmarks(JSONObject request) {
        return rows("bookmarks", row -> row.optString("user_id").equals(request.optString("user_id"))
                && row.optString("content_id").equals(request.optString("content_id")));
    }

    private List<JSONObject> approvedReviews(String content) {
        return rows("reviews", row -> row.optString("content_id").equals(content)
                && row.optString("reply_content_id", "0").equals("0") && row.optString("approved").equals("1"));
    }

    private List<JSONObject> approvedComments(String post) {
        return rows("comments", row -> row.optString("post_id").equals(post)
                && row.optString("reply_post_id", "0").equals("0") && row.optString("approved").equals("1"));
    }

    /** Whether a file or post is in the category or in one of its sub-categories. */
    private boolean inCategory(JSONObject row, String category) {
        return row.optString("category_id").equals(category) || categoryOf(row).optString("parent_id").equals(category);
    }

    private JSONObject categoryOf(JSONObject row) {
        JSONObject category = find("categories", row.optString("category_id"));
        return category == null ? new JSONObject() : category;
    }

    private List<JSONObject> rows(String name, Predicate<JSONObject> test) {
        JSONArray table = data.optJSONArray(name) == null ? new JSONArray() : data.optJSONArray(name);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.optJSONObject(i);
            if (row != null && test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JSONObject find(String name, String id) {
        List<JSONObject> rows = rows(name, row -> row.optString("id").equals(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JSONObject need(String name, String id, String what) throws Failure {
        JSONObject row = find(name, id);
        if (row == null) {
            throw new Failure(what + " not found");
        }
        return row;
    }

    /** Adds the row with the next free id and returns it. */
    private JSONObject insert(String name, JSONObject row) throws JSONException {
        long id = 0;
        for (JSONObject other : rows(name, any -> true)) {
            id = Math.max(id, num(other.optString("id")));
        }
        if (data.optJSONArray(name) == null) {
            data.put(name, new JSONArray());
        }
        data.optJSONArray(name).put(row.put("id", id + 1));
        return row;
    }

    private void delete(String name, Predicate<JSONObject> test) throws JSONException {
        JSONArray kept = new JSONArray();
        for (JSONObject row : rows(name, row -> !test.test(row))) {
            kept.put(row);
        }
        data.put(name, kept);
    }

    /** Newest first (id descending), after the cursor id when it isn't "0", at most limit (0 = all). */
    private static List<JSONObject> newestFirst(List<JSONObject> rows, String lastId, int limit) {
        long cursor = num(lastId);
        List<JSONObject> page = new ArrayList<>();
        rows.sort((a, b) -> Long.compare(num(b.optString("id")), num(a.optString("id"))));
        for (JSONObject row : rows) {
            if ((cursor <= 0 || num(row.optString("id")) < cursor) && (limit <= 0 || page.size() < limit)) {
                page.add(row);
            }
        }
        return page;
    }

    /** The rows as they stand, at most limit (0 = all). */
    private static JSONArray list(List<JSONObject> rows, int limit) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            if (limit <= 0 || array.length() < limit) {
                array.put(copy(row));
            }
        }
        return array;
    }

    /** A new object with the keys of the row; a key the row lacks is sent as "". */
    private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : keys) {
            object.put(key, row.has(key) ? row.opt(key) : "");
        }
        return object;
    }

    private static JSONObject copy(JSONObject row) throws JSONException {
        return new JSONObject(row.toString());
    }

    private String absolute(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : baseUrl + url;
    }

    private static long num(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException again) {
                return 0;
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String sha256(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
