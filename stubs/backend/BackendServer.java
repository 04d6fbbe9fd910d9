// Stand-in for the app's backend (which can't be had here): a small HTTP server on localhost that
// serves every endpoint of api/ApiService, api/AccountApi and api/AppConfigApi with state kept in
// memory. OTPs are printed to the server's log. Payments stay unpaid; only tests call setPaid().
// A completed sign-up comes with free minutes (Home's "the call is on us"); a call spends them after
// a bundle's and before the balance, and the first one spent marks them redeemed.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final int FREE_MINUTES = 5;
    static final int MAX_BALANCE = 500;
    static final int UNPAID = 4, PAID = 2;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String user, password;
    private final List<Map<String, Object>> countries = new ArrayList<>();
    private final Map<Integer, double[]> rates = new HashMap<>(); // countryId -> mobile, landline, sms
    private final List<Map<String, Object>> bundles = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Integer, Payment> payments = new HashMap<>();
    private int nextId = 1;

    static final class Account {
        int id; String code, number, password, email, pendingEmail, otp, emailOtp, referralCode;
        double balance; boolean signUpCompleted, notificationOn = true, minuteRedeemed;
        int preferredCountryId, freeMinutes;
        final String sipUser = "sip" + UUID.randomUUID().toString().substring(0, 8);
        final String sipPassword = UUID.randomUUID().toString();
        final List<Map<String, Object>> activated = new ArrayList<>();
        final List<Map<String, Object>> bundleHistory = new ArrayList<>();
        final List<Map<String, Object>> topUps = new ArrayList<>();
        final List<Map<String, Object>> calls = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Object> devices = new HashMap<>();
    }

    static final class Payment {
        int id; Account account; int amount; String method; boolean paid;
    }

    /** Starts the server on the port (0: a free one) and points the keys stand-in at it. */
    public static synchronized BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        System.setProperty("keys.baseUrl", s.baseUrl());
        System.setProperty("keys.user", s.user);
        System.setProperty("keys.password", s.password);
        System.setProperty("keys.pinHost", "localhost");
        return s;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + s.baseUrl() + " (basic auth " + s.user + ":" + s.password + ")");
        Thread.sleep(Long.MAX_VALUE);
    }

    private BackendServer(int port) throws IOException {
        user = System.getProperty("keys.user", "standin");
        password = System.getProperty("keys.password", UUID.randomUUID().toString());
        String[][] c = {{"United Kingdom", "GB", "+44", "1", "0.05", "0.02", "0.04"},
                {"United States", "US", "+1", "1", "0.02", "0.02", "0.03"},
                {"Pakistan", "PK", "+92", "1", "0.12", "0.10", "0.08"},
                {"Germany", "DE", "+49", "0", "0.06", "0.03", "0.05"},
                {"India", "IN", "+91", "0", "0.08", "0.06", "0.05"}};
        for (String[] row : c) {
            int id = nextId++;
            countries.add(map("id", id, "name", row[0], "shortName", row[1], "code", row[2],
                    "isTopDestination", row[3].equals("1")));
            rates.put(id, new double[]{Double.parseDouble(row[4]), Double.parseDouble(row[5]), Double.parseDouble(row[6])});
            int[][] plans = {{5, 100, 30}, {10, 250, 30}, {20, 600, 60}};
            for (int[] p : plans) {
                bundles.add(map("id", nextId++, "name", row[1] + " " + p[1] + " minutes", "price", (double) p[0],
                        "minutes", p[1], "days", p[2], "countryId", id, "isTopBundle", p[0] == 10 && row[3].equals("1")));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/api/"; }

    public void stop() { server.stop(0); }

    /** Marks a payment as paid and credits it. Only tests call this. */
    public synchronized void setPaid(int transactionId) {
        Payment p = payments.get(transactionId);
        if (p == null || p.paid) return;
        p.paid = true;
        p.account.balance += p.amount;
        p.account.topUps.add(0, map("id", p.id, "name", "Top-up " + p.amount, "type", 1, "transactionType",
                p.method.equals("PayPal") ? 2 : 1, "createdAt", LocalDateTime.now().toString(), "isReferralPayment", false,
                "price", (double) p.amount, "paymentMethod", p.method));
    }

    /** The OTP last sent to a phone number (code and number) or e-mail address, as the log shows it. */
    public synchronized String otp(String to) {
        for (Account a : accounts.values()) {
            if ((a.code + a.number).equals(to)) return a.otp;
            if (to.equals(a.pendingEmail)) return a.emailOtp;
        }
        return null;
    }

    static void log(String s) { System.out.println("[backend] " + s); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) { return map("code", 200, "message", "Success", "data", data); }

    static Map<String, Object> fail(int code, String message) { return map("code", code, "message", message, "data", null); }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/api/", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = ex.getRequestMethod().equals("POST")
                    ? gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
            if (body == null) body = new JsonObject();
            synchronized (this) {
                reply = route(ex, path, q, body);
            }
            if (reply == null) { status = 401; reply = fail(401, "Unauthorized"); }
        } catch (RuntimeException e) {
            status = 400;
            reply = fail(400, String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private boolean basicAuth(HttpExchange ex) {
        String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        return expected.equals(ex.getRequestHeaders().getFirst("Authorization"));
    }

    private Account session(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? sessions.get(h.substring(7)) : null;
    }

    /** Answers one request; null means the basic auth was wrong. */
    private Object route(HttpExchange ex, String path, Map<String, String> q, JsonObject b) {
        switch (path) {
            case "Settings/GetAppSettings": return basicAuth(ex) ? settings() : null;
            case "Account/Register": case "Account/VerifyOTP": case "Account/ResendOTP": case "Account/Login":
            case "Account/ForgotPassword": case "Account/VerifyForgotPasswordCode":
                return basicAuth(ex) ? account(path, b) : null;
            case "": if ("json".equals(q.get("format"))) return map("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        }
        if (path.contains("@") || path.equals("Account/VerifyEmail")) { // ApiService.verifyEmail: the address in the path or as parameter
            String email = q.containsKey("email") ? q.get("email") : path.substring(path.lastIndexOf('/') + 1);
            return map("deliverability", email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "DELIVERABLE" : "UNDELIVERABLE");
        }
        Account a = session(ex);
        if (a == null) return fail(401, "Session expired");
        switch (path) {
            case "Account/CreatePassword":
                a.password = str(b, "Password");
                if (!a.signUpCompleted) a.freeMinutes = FREE_MINUTES;
                a.signUpCompleted = true;
                return ok(user(a, null));
            case "Account/ChangePassword":
                a.password = str(b, "Password");
                return map("code", 200, "message", "Password changed");
            case "Account/GetUser": return ok(user(a, null));
            case "Account/Logout":
                sessions.values().removeIf(s -> s == a);
                return map("code", 200, "message", "Logged out", "data", "");
            case "Account/DeleteAccount":
                if (!str(b, "Password").equals(a.password)) return fail(400, "Incorrect password");
                accounts.values().remove(a);
                sessions.values().removeIf(s -> s == a);
                log("account " + a.code + a.number + " deleted, reason " + str(b, "DeletionReason") + ": " + str(b, "Comment"));
                return map("code", 200, "message", "Account deleted", "data", true);
            case "Account/UpdateEmail":
                a.pendingEmail = str(b, "Email");
                return map("code", 200, "message", "Email updated", "data", a.pendingEmail);
            case "Account/SendEmailOTP":
                if (!str(b, "Email").isEmpty()) a.pendingEmail = str(b, "Email");
                if (a.pendingEmail == null) return fail(400, "No email address");
                a.emailOtp = newOtp("e-mail " + a.pendingEmail);
                return map("code", 200, "message", "OTP sent", "data", "");
            case "Account/RedeemFirstMinute":
                Map<String, Object> minutes = map("freeMinutes", a.freeMinutes);
                if (a.minuteRedeemed) return map("code", 400, "message", "Free minutes already redeemed", "data", minutes);
                if (a.emailOtp == null || !a.emailOtp.equals(str(b, "OtpCode"))) return map("code", 400, "message", "Invalid OTP", "data", minutes);
                a.emailOtp = null;
                a.email = a.pendingEmail;
                a.minuteRedeemed = true;
                a.freeMinutes += FREE_MINUTES;
                return map("code", 200, "message", "Free minutes redeemed", "data", map("freeMinutes", a.freeMinutes));
            case "Account/ContactUs":
                a.messages.add(map("subject", str(b, "Subject"), "message", str(b, "Message")));
                log("contact-us from " + a.code + a.number + ": " + str(b, "Subject") + " / " + str(b, "Message"));
                return map("code", 200, "message", "Message received");
            case "Account/SetPreferredCountry":
                a.preferredCountryId = country(b.get("PreferredCountryId").getAsInt()) == null ? 0 : b.get("PreferredCountryId").getAsInt();
                if (a.preferredCountryId == 0) return fail(400, "Unknown country");
                return map("code", 200, "message", "Preferred country set", "data", "");
            case "Account/SetNotificationOnOff":
                a.notificationOn = b.get("IsNotificationOn").getAsBoolean();
                return map("code", 200, "message", "Notifications " + (a.notificationOn ? "on" : "off"), "data", "");
            case "Home/DeviceRegister":
                a.devices.put(str(b, "UDID"), map("name", str(b, "DeviceName"), "token", str(b, "AuthToken")));
                return map("code", 200, "message", "Device registered");
            case "Home/GetHomeScreenData": return ok(home(a));
            case "TopUp/GetTopUpOptions": return ok(map("amounts", List.of(5, 10, 20, 50)));
            case "Bundle/GetTopUpsHistory": return ok(page(a.topUps, b));
            case "Bundle/GetBundlesHistory": return ok(page(a.bundleHistory, b));
            case "Bundle/FetchBundles": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : countries) {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> bd : bundlesOf((Integer) c.get("id"))) {
                        Map<String, Object> m = new LinkedHashMap<>(bd);
                        m.put("perMinuteRate", (Double) bd.get("price") / (Integer) bd.get("minutes"));
                        m.put("minutesForEuro", bd.get("minutes"));
                        m.put("minutesForPound", bd.get("minutes"));
                        m.put("shortName", c.get("shortName"));
                        list.add(m);
                    }
                    out.add(map("country", c.get("name"), "bundles", list));
                }
                return ok(out);
            }
            case "Bundle/GetBundlesAgainstCountry": return ok(map("bundles", bundlesOf(Integer.parseInt(q.get("CountryId")))));
            case "Bundle/GetAppBundleScreenData": {
                List<Object> top = new ArrayList<>();
                for (Map<String, Object> bd : bundlesOf(0)) if ((Boolean) bd.get("isTopBundle")) top.add(bd);
                return ok(map("topBundles", top, "countries", countries));
            }
            case "Bundle/BuyBundle": return buyBundle(a, b.get("BundleId").getAsInt());
            case "Bundle/GetReceiptById": return receipt(a, Integer.parseInt(q.get("id")), q.get("isBundle"));
            case "Rates/GetAllRates": { // country rows under one header row, as the rates list shows them
                List<Object> all = new ArrayList<>(List.of(map("attributeControlTypeId", 0, "attributeName", "All countries")));
                all.addAll(rates(false));
                return ok(map("rates", all));
            }
            case "Account/CallPreReq": case "Account/DeductAmountInAdvance": return call(a, path, b);
            case "Account/GetSipCredentials": return ok(map("sipUserName", a.sipUser, "sipPassword", a.sipPassword));
            case "Call/AddCallHistory":
                a.calls.add(gson.fromJson(b, Map.class));
                return map("code", 200, "message", "Call history added", "data", true);
            case "Stripe/CreatePaymentIntent": {
                Payment p = payment(a, b.get("Amount").getAsInt(), "Card");
                return ok(map("clientSecret", "pi_standin_" + p.id + "_secret_" + UUID.randomUUID(), "transactionId", p.id));
            }
            case "PayPal/payPalStartPayment": {
                Payment p = payment(a, b.get("Amount").getAsInt(), "PayPal");
                return ok(map("url", map("href", baseUrl() + "PayPal/approve?transactionId=" + p.id, "method", "REDIRECT", "rel", "approve")));
            }
            case "Stripe/VerifyPayment": {
                Payment p = payments.get(Integer.parseInt(q.get("transactionId")));
                if (p == null || p.account != a) return fail(404, "Unknown transaction");
                return ok(map("status", p.paid ? PAID : UNPAID, "bonusAmount", 0.0));
            }
            case "Stripe/EphermalKey": {
                long now = System.currentTimeMillis() / 1000;
                return ok(map("ephermalKey", gson.toJson(map("id", "ephkey_standin_" + a.id, "object", "ephemeral_key",
                        "secret", "ek_test_standin_" + UUID.randomUUID(), "created", now, "expires", now + 3600, "livemode", false,
                        "associated_objects", List.of(map("type", "customer", "id", "cus_standin_" + a.id))))));
            }
            default: throw new IllegalArgumentException("No endpoint " + path);
        }
    }

    private Map<String, Object> settings() {
        String pin;
        try {
            pin = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(("stand-in " + user).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(map("mcServerUrl", "localhost", "stripePublishableKey", "pk_test_standin", "spbclky1", pin, "spbclky2", pin,
                "isInAppOn", true, "isImediateUpdateAndroid", false, "countries", countries, "isDiscountFeatureEnabled", true,
                "discountNotificationMinutes", 0, "discountPushNotificationTitle", "Welcome offer",
                "discountPushNotificationBody", "Top up now and get more minutes for your money"));
    }

    private Object account(String path, JsonObject b) {
        String key = str(b, "Code") + digits(str(b, "Number"));
        Account a = accounts.get(key);
        switch (path) {
            case "Account/Register":
                if (a != null && a.signUpCompleted) return fail(400, "User already exists");
                if (a == null) {
                    a = new Account();
                    a.id = nextId++;
                    a.code = str(b, "Code");
                    a.number = digits(str(b, "Number"));
                    a.referralCode = "REF" + a.id;
                    accounts.put(key, a);
                }
                a.otp = newOtp(key);
                return ok(user(a, null));
            case "Account/ResendOTP": case "Account/ForgotPassword":
                if (a == null || path.endsWith("ForgotPassword") && !a.signUpCompleted) return map("code", 404, "message", "Account not found", "data", "");
                a.otp = newOtp(key);
                return map("code", 200, "message", "OTP sent", "data", "");
            case "Account/VerifyOTP": case "Account/VerifyForgotPasswordCode": {
                String otp = str(b, path.endsWith("VerifyOTP") ? "VerificationCode" : "SmsCode");
                if (a == null || a.otp == null || !a.otp.equals(otp)) return fail(400, "Invalid OTP");
                a.otp = null;
                return ok(user(a, newSession(a)));
            }
            default: // Login
                if (a == null || a.password == null || !a.password.equals(str(b, "Password")))
                    return fail(400, "Invalid phone number or password");
                return ok(user(a, newSession(a)));
        }
    }

    private String newOtp(String to) {
        String otp = String.format("%04d", random.nextInt(10000));
        log("OTP for " + to + ": " + otp);
        return otp;
    }

    /** One session per account: signing in elsewhere ends the older one. */
    private String newSession(Account a) {
        sessions.values().removeIf(s -> s == a);
        String token = UUID.randomUUID().toString();
        sessions.put(token, a);
        return token;
    }

    private Map<String, Object> user(Account a, String token) {
        return map("id", a.id, "code", a.code, "email", a.email, "number", a.number, "firstName", "", "lastName", "",
                "fullName", "", "currency", "USD", "balance", a.balance, "isSignUpCompleted", a.signUpCompleted,
                "isNotificationOn", a.notificationOn, "tx", token, "sxuxnx", a.sipUser, "sxpx", a.sipPassword,
                "activatedBundles", a.activated);
    }

    private Map<String, Object> home(Account a) {
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> bd : bundlesOf(0)) if ((Boolean) bd.get("isTopBundle")) top.add(bd);
        return map("Id", a.id, "balance", String.format(Locale.US, "%.2f", a.balance), "activatedBundles", a.activated,
                "appConfig", map("mxcxux", "localhost", "sxpxkx", "pk_test_standin", "isInAppOn", true, "maxBalanceLimit", MAX_BALANCE),
                "rewardSettings", map("rewardAmount", 1.0, "rewardFriendThreshold", 5, "rewardAmountAfterThreshold", 2.0,
                        "userRechargeBeforeRewardThreshold", 5.0, "userRechargeAfterRewardThreshold", 10.0),
                "rates", rates(true), "topBundles", top, "isNotificationOn", a.notificationOn,
                "maxBalanceLimit", MAX_BALANCE, "isMinuteRedeemed", a.minuteRedeemed,
                "freeMinutes", a.freeMinutes,
                "referralCode", a.referralCode, "referalCount", 0, "totalRewardedAmount", 0.0);
    }

    private Map<String, Object> country(int id) {
        for (Map<String, Object> c : countries) if ((Integer) c.get("id") == id) return c;
        return null;
    }

    private Map<String, Object> countryOf(String shortName, String code) {
        for (Map<String, Object> c : countries)
            if (c.get("shortName").equals(shortName) || c.get("code").equals("+" + code.replace("+", ""))) return c;
        throw new IllegalArgumentException("Calls to this destination are not supported");
    }

    /** Bundles of one country (0: all), each with its country. */
    private List<Map<String, Object>> bundlesOf(int countryId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> bd : bundles) {
            if (countryId != 0 && (Integer) bd.get("countryId") != countryId) continue;
            Map<String, Object> m = new LinkedHashMap<>(bd);
            m.put("country", country((Integer) bd.get("countryId")));
            out.add(m);
        }
        return out;
    }

    private List<Object> rates(boolean topOnly) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : countries) {
            if (topOnly && !(Boolean) c.get("isTopDestination")) continue;
            double[] r = rates.get((Integer) c.get("id"));
            out.add(map("id", c.get("id"), "countryId", c.get("id"), "mobile", r[0], "landline", r[1], "sms", r[2], "country", c,
                    "attributeControlTypeId", 1));
        }
        return out;
    }

    private Map<String, Object> page(List<Map<String, Object>> all, JsonObject b) {
        String search = str(b, "SearchString").toLowerCase();
        int no = Math.max(1, b.has("PageNo") ? b.get("PageNo").getAsInt() : 1);
        int size = b.has("PageSize") && b.get("PageSize").getAsInt() > 0 ? b.get("PageSize").getAsInt() : 10;
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> m : all) if (String.valueOf(m.get("name")).toLowerCase().contains(search)) hits.add(m);
        int from = Math.min(hits.size(), (no - 1) * size);
        return map("count", hits.size(), "pagedData", hits.subList(from, Math.min(hits.size(), from + size)));
    }

    private Object buyBundle(Account a, int bundleId) {
        Map<String, Object> bd = null;
        for (Map<String, Object> m : bundles) if ((Integer) m.get("id") == bundleId) bd = m;
        if (bd == null) return fail(404, "Unknown bundle");
        double price = (Double) bd.get("price");
        if (a.balance < price) return map("code", 400, "message", "Insufficient Balance");
        a.balance -= price;
        Map<String, Object> c = country((Integer) bd.get("countryId"));
        int days = (Integer) bd.get("days");
        Map<String, Object> active = null;
        for (Map<String, Object> m : a.activated) if (m.get("bundleId").equals(bundleId)) active = m;
        if (active == null) {
            active = map("bundleId", bundleId, "name", bd.get("name"), "remainingMinutes", 0, "remainingDays", 0, "expiryDate", "",
                    "countryId", c.get("id"), "countryCode", c.get("code"), "countryShortCode", c.get("shortName"));
            a.activated.add(active);
        }
        active.put("remainingMinutes", (Integer) active.get("remainingMinutes") + (Integer) bd.get("minutes"));
        active.put("remainingDays", days);
        active.put("expiryDate", LocalDate.now().plusDays(days).toString());
        a.bundleHistory.add(0, map("id", nextId++, "name", bd.get("name"), "countryShortName", c.get("shortName"), "price", price,
                "subscribedDate", LocalDateTime.now().toString(), "paymentMethod", "Balance"));
        return map("code", 200, "message", "Bundle purchased");
    }

    private Object receipt(Account a, int id, String isBundle) {
        List<Map<String, Object>> all = new ArrayList<>();
        if (!"false".equals(isBundle)) all.addAll(a.bundleHistory);
        if (!"true".equals(isBundle)) all.addAll(a.topUps);
        for (Map<String, Object> m : all) {
            if ((Integer) m.get("id") != id) continue;
            boolean bundle = a.bundleHistory.contains(m);
            return ok(map("id", id, "price", m.get("price"), "subscribedDate", bundle ? m.get("subscribedDate") : m.get("createdAt"),
                    "paymentMethod", m.get("paymentMethod"), "last4Digits", "", "brand", "", "receiptType", bundle ? 1 : 2));
        }
        return fail(404, "Receipt not found");
    }

    /** CallPreReq checks that a minute is covered; DeductAmountInAdvance pays for one minute. */
    private Object call(Account a, String path, JsonObject b) {
        Map<String, Object> c = countryOf(str(b, "shortName"), str(b, "toCountryCode"));
        boolean landline = b.has("isLandline") && b.get("isLandline").getAsBoolean();
        double rate = rates.get((Integer) c.get("id"))[landline ? 1 : 0];
        Map<String, Object> bundle = null;
        for (Map<String, Object> m : a.activated)
            if (m.get("countryId").equals(c.get("id")) && (Integer) m.get("remainingMinutes") > 0) bundle = m;
        int bundleMinutes = bundle == null ? 0 : (Integer) bundle.get("remainingMinutes");
        boolean covered = bundle != null || a.freeMinutes > 0 || a.balance >= rate;
        int callId = b.has("CallId") && b.get("CallId").getAsInt() != 0 ? b.get("CallId").getAsInt() : nextId++;
        double charged = 0;
        boolean deducting = path.endsWith("DeductAmountInAdvance");
        if (deducting) {
            if (!covered) return map("code", 400, "message", "Insufficient Balance");
            if (bundle != null) bundle.put("remainingMinutes", --bundleMinutes);
            else if (a.freeMinutes > 0) { a.freeMinutes--; a.minuteRedeemed = true; }
            else a.balance -= charged = rate;
        }
        // The minutes the call may still last: after a charge, the one just paid counts too.
        int estimated = bundleMinutes + a.freeMinutes + (int) Math.floor(a.balance / rate) + (deducting ? 1 : 0);
        return ok(map("isCallAllowed", covered, "isLandline", landline, "callId", callId, "estimatedMinutes", String.valueOf(estimated),
                "rateCharged", charged, "bundleName", bundle == null ? "" : bundle.get("name")));
    }

    private Payment payment(Account a, int amount, String method) {
        if (amount <= 0 || a.balance + amount > MAX_BALANCE) throw new IllegalArgumentException("Amount not allowed");
        Payment p = new Payment();
        p.id = nextId++;
        p.account = a;
        p.amount = amount;
        p.method = method;
        payments.put(p.id, p);
        return p;
    }

    /** A number as the phone's picker may format it ("7700 900102"): its digits only. */
    private static String digits(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    private static String str(JsonObject b, String name) {
        return b.has(name) && !b.get(name).isJsonNull() ? b.get(name).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            String[] kv = part.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
