/*
 * Part of the stand-in for the car-rental REST server (see StubServer): the server's data and the answer of every
 * API endpoint. State = the seed file + what the app sends, kept in memory. Every answer is computed from it.
 * Not thread-safe by itself: StubServer calls it while holding its lock.
 */
package stubserver;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StubState {

    static final int PAGE_SIZE = 6;
    /** The price periods in the app's order: day, 3 days, week, month, 3 months, year. */
    private static final String[] PERIODS = {"day", "3_day", "week", "month", "3_months", "year"};
    private static final List<String> CAR_TEXTS =
            Arrays.asList("insurance", "contact", "rented_age", "service", "info", "conditions");

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String root; // "http://127.0.0.1:<port>/"
    private final List<JSONObject> countries, types, models, terms, users, cars;
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> officeNotes, userNotes;
    final List<JSONObject> contacts = new ArrayList<>();
    final List<JSONObject> renewals = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Map<String, Integer> hidden = new HashMap<>(); // "user:car" -> last order id when hidden
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Set<String> seedImages = new HashSet<>();
    private int userSeq, carSeq, modelSeq, orderSeq, noteSeq, uploadSeq;

    StubState(JSONObject seed, String root) {
        this.root = root;
        long now = System.currentTimeMillis();
        countries = list(seed, "countries");
        types = list(seed, "car_types");
        models = list(seed, "car_models");
        terms = list(seed, "terms");
        users = list(seed, "users");
        cars = list(seed, "cars");
        officeNotes = list(seed, "office_notifications");
        userNotes = list(seed, "user_notifications");
        for (JSONObject u : users) {
            put(u, "token", "");
            if (!u.optString("avatar").isEmpty()) seedImages.add(u.optString("avatar"));
        }
        for (JSONObject car : cars) {
            JSONArray prices = new JSONArray();
            JSONArray raw = car.optJSONArray("prices");
            for (int i = 0; raw != null && i < raw.length(); i++) {
                JSONArray pair = raw.optJSONArray(i);
                prices.put(obj("price", pair.optString(0), "no_kilos", pair.optString(1)));
            }
            put(car, "prices", prices);
            JSONArray images = car.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) seedImages.add(images.optString(i));
            if (images == null) put(car, "images", new JSONArray());
        }
        for (JSONObject n : officeNotes) put(n, "created", now - n.optLong("minutes_ago") * 60_000L);
        for (JSONObject n : userNotes) put(n, "created", now - n.optLong("minutes_ago") * 60_000L);
        userSeq = maxId(users);
        carSeq = maxId(cars);
        modelSeq = maxId(models);
        noteSeq = Math.max(maxId(officeNotes), maxId(userNotes));
    }

    // ---------------------------------------------------------------- routing

    JSONObject userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(users, id);
    }

    /** The answer of endpoint ep, or null when there is no such endpoint. me is null on open endpoints. */
    JSONObject handle(String ep, Forms f, JSONObject me, String token) {
        switch (ep) {
            case "login": return login(f);
            case "register": return register(f);
            case "logout": tokens.remove(token); return obj("message", "Success");
            case "countries": return ok("countries", idNames(countries, "type", f.get("type")));
            case "carTypes": return ok("carTypes", idNames(types, "country_id", f.get("country_id")));
            case "carModels": return ok("carModels", idNames(models, "car_type_id", f.get("car_type_id")));
            case "terms": return ok("terms", terms());
            case "officeCars": return officeCars(me, f);
            case "makeOrder": return makeOrder(me, f);
            case "userCars": return userCars(me, f);
            case "mostSearched": return mostSearched(me, f);
            case "deleteSearchCar": return deleteSearchCar(me, f);
            case "carProfile": return carProfile(f);
            case "addCar": return addCar(me, f);
            case "editCar": return editCar(me, f);
            case "deleteCar": return deleteCar(me, f);
            case "officeNotifications": return officeNotifications(me, f);
            case "userNotifications": return userNotifications(me, f);
            case "contactUs": return contactUs(me, f);
            case "updateProfile": return updateProfile(me, f, token);
            case "renewSubscription": return renewSubscription(me);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject login(Forms f) {
        for (JSONObject u : users) {
            if (u.optString("phone").equals(f.text("phone")) && u.optString("password").equals(f.text("password"))
                    && u.optString("type").equals(f.text("type"))) {
                return ok("user", userJson(u, issueToken(u)));
            }
        }
        return fail("400", "رقم الهاتف أو كلمة المرور غير صحيحة");
    }

    private JSONObject register(Forms f) {
        String type = f.text("type");
        if (f.text("fullname").isEmpty() || f.text("phone").isEmpty() || f.text("password").isEmpty()
                || !(type.equals("user") || type.equals("office"))) {
            return fail("400", "برجاء إكمال جميع البيانات");
        }
        if (userByPhone(f.text("phone")) != null) return fail("409", "رقم الهاتف مستخدم من قبل");
        JSONObject u = obj("id", String.valueOf(++userSeq), "type", type, "fullname", f.text("fullname"),
                "phone", f.text("phone"), "password", f.text("password"), "avatar", "",
                "for_time", type.equals("office") ? LocalDate.now().plusDays(30).toString() : "", "city_id", "1");
        users.add(u);
        return ok("user", userJson(u, issueToken(u)));
    }

    private JSONObject updateProfile(JSONObject me, Forms f, String token) {
        if (f.text("fullname").isEmpty()) return fail("400", "برجاء إدخال الاسم");
        String phone = f.text("phone");
        JSONObject owner = phone.isEmpty() ? null : userByPhone(phone);
        if (owner != null && owner != me) return fail("409", "رقم الهاتف مستخدم من قبل");
        put(me, "fullname", f.text("fullname"));
        if (!phone.isEmpty()) put(me, "phone", phone);
        return ok("user", userJson(me, token));
    }

    private JSONObject renewSubscription(JSONObject me) {
        if (!me.optString("type").equals("office")) return fail("400", "تجديد الاشتراك للمكاتب فقط");
        renewals.add(obj("user_id", me.optString("id"), "time", System.currentTimeMillis(),
                "for_time", me.optString("for_time")));
        return ok("for_time", me.optString("for_time"));
    }

    private JSONObject contactUs(JSONObject me, Forms f) {
        if (f.text("message").isEmpty()) return fail("400", "برجاء كتابة الرسالة");
        contacts.add(obj("user_id", me.optString("id"), "message", f.text("message"),
                "time", System.currentTimeMillis()));
        return done();
    }

    private String issueToken(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.optString("id"));
        put(u, "token", token);
        return token;
    }

    JSONObject userJson(JSONObject u, String token) {
        return obj("id", u.optString("id"), "type", u.optString("type"), "fullname", u.optString("fullname"),
                "phone", u.optString("phone"), "avatar", url("images/", u.optString("avatar")),
                "for_time", u.optString("for_time"), "token", token, "city_id", u.optString("city_id", "1"));
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject u : users) if (u.optString("phone").equals(phone)) return u;
        return null;
    }

    // ---------------------------------------------------------------- lists and search

    private JSONObject officeCars(JSONObject me, Forms f) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject car : newestFirst(cars)) {
            if (car.optString("user_id").equals(me.optString("id"))) rows.add(carRow(car));
        }
        return ok("cars", page("officeCars", f, rows));
    }

    private JSONObject makeOrder(JSONObject me, Forms f) {
        String from = f.text("from"), to = f.text("to");
        if (f.text("country_id").isEmpty() || from.isEmpty() || to.isEmpty()) {
            return fail("400", "برجاء إكمال بيانات البحث");
        }
        try {
            if (LocalDate.parse(to).isBefore(LocalDate.parse(from))) return fail("400", "تاريخ النهاية قبل البداية");
        } catch (DateTimeParseException e) {
            return fail("400", "صيغة التاريخ غير صحيحة");
        }
        JSONObject order = obj("id", String.valueOf(++orderSeq), "user_id", me.optString("id"),
                "country_id", f.text("country_id"), "car_type_id", f.text("car_type_id"),
                "car_model_id", f.text("car_model_id"), "from", from, "to", to,
                "created", System.currentTimeMillis());
        orders.add(order);
        for (JSONObject car : matching(order)) {
            String what = typeOf(car).optString("name") + " " + modelOf(car).optString("name");
            JSONObject office = byId(users, car.optString("user_id"));
            long now = System.currentTimeMillis();
            officeNotes.add(obj("id", String.valueOf(++noteSeq), "office_id", car.optString("user_id"),
                    "from_user_id", me.optString("id"), "type", car.optString("type"), "car_id", car.optString("id"),
                    "content", me.optString("fullname") + " يبحث عن " + what + " من " + from + " إلى " + to,
                    "created", now));
            userNotes.add(obj("id", String.valueOf(++noteSeq), "user_id", me.optString("id"),
                    "office_id", car.optString("user_id"), "car_id", car.optString("id"), "read", "0",
                    "content", what + " متاحة لدى " + (office == null ? "" : office.optString("fullname"))
                            + " من " + from + " إلى " + to,
                    "created", now));
        }
        return ok("order_id", order.optString("id"));
    }

    /** The cars an order asks for: by model when one is given, else by type, else by country; newest first. */
    private List<JSONObject> matching(JSONObject order) {
        String model = order.optString("car_model_id"), type = order.optString("car_type_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject car : newestFirst(cars)) {
            boolean match;
            if (given(model)) match = model.equals(car.optString("car_model_id"));
            else if (given(type)) match = type.equals(typeOf(car).optString("id"));
            else match = order.optString("country_id").equals(typeOf(car).optString("country_id"));
            if (match) out.add(car);
        }
        return out;
    }

    private JSONObject userCars(JSONObject me, Forms f) {
        JSONObject order = byId(orders, f.text("order_id"));
        if (order == null || !order.optString("user_id").equals(me.optString("id"))) {
            return fail("404", "الطلب غير موجود");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject car : matching(order)) rows.add(carRow(car));
        return ok("cars", page("userCars", f, rows));
    }

    private JSONObject mostSearched(JSONObject me, Forms f) {
        List<JSONObject> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JSONObject order : newestFirst(orders)) {
            if (!order.optString("user_id").equals(me.optString("id"))) continue;
            for (JSONObject car : matching(order)) {
                if (!seen.add(car.optString("id"))) continue; // the latest order wins
                Integer hiddenAt = hidden.get(me.optString("id") + ":" + car.optString("id"));
                if (hiddenAt != null && order.optInt("id") <= hiddenAt) continue;
                JSONObject row = carRow(car);
                put(row, "from", order.optString("from"));
                put(row, "to", order.optString("to"));
                put(row, "order_id", order.optString("id"));
                put(row, "search_duration", age(order.optLong("created")));
                put(row, "rent_from", car.optString("rent_from"));
                rows.add(row);
            }
        }
        return ok("cars", page("mostSearched", f, rows));
    }

    private JSONObject deleteSearchCar(JSONObject me, Forms f) {
        if (f.text("car_id").isEmpty()) return fail("400", "برجاء تحديد السيارة");
        hidden.put(me.optString("id") + ":" + f.text("car_id"), orderSeq);
        return done();
    }

    private JSONObject officeNotifications(JSONObject me, Forms f) {
        String type = f.get("type");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : byCreated(officeNotes)) {
            if (!n.optString("office_id").equals(me.optString("id"))) continue;
            if (type != null && !type.equals(n.optString("type"))) continue;
            JSONObject from = byId(users, n.optString("from_user_id"));
            String name = from == null ? "" : from.optString("fullname");
            String avatar = from == null ? "" : url("images/", from.optString("avatar"));
            rows.add(obj("id", n.optString("id"), "content", n.optString("content"),
                    "duration", age(n.optLong("created")), "type", n.optString("type"),
                    "car_id", n.optString("car_id"), "from_user_name", name,
                    "from_user", obj("name", name, "avatar", avatar)));
        }
        return ok("notifications", page("officeNotifications", f, rows));
    }

    private JSONObject userNotifications(JSONObject me, Forms f) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : byCreated(userNotes)) {
            if (n.optString("user_id").equals(me.optString("id"))) mine.add(n);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : mine) {
            JSONObject office = byId(users, n.optString("office_id"));
            rows.add(obj("id", n.optString("id"), "name", office == null ? "" : office.optString("fullname"),
                    "content", n.optString("content"), "read", n.optString("read", "0"),
                    "car_id", n.optString("car_id"), "duration", age(n.optLong("created"))));
        }
        JSONObject answer = ok("notifications", page("userNotifications", f, rows));
        // Rows shown on this page are read from now on (this answer still shows their old flag).
        int from = (pageNumber(f) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) put(mine.get(i), "read", "1");
        return answer;
    }

    private JSONArray terms() {
        JSONArray out = new JSONArray();
        for (JSONObject t : terms) {
            out.put(obj("number", t.optString("number"), "title", t.optString("title"), "note", t.optString("note")));
        }
        return out;
    }

    // ---------------------------------------------------------------- cars

    JSONObject carProfile(Forms f) {
        JSONObject car = byId(cars, f.text("car_id"));
        if (car == null) return fail("404", "السيارة غير موجودة");
        JSONObject office = byId(users, car.optString("user_id"));
        JSONObject type = typeOf(car);
        JSONObject country = byId(countries, type.optString("country_id"));
        JSONArray images = new JSONArray();
        JSONArray names = car.optJSONArray("images");
        for (int i = 0; i < names.length(); i++) images.put(obj("image", url("images/", names.optString(i))));
        JSONObject out = obj("id", car.optString("id"), "user_id", car.optString("user_id"),
                "car_model_id", car.optString("car_model_id"), "car_type_id", type.optString("id"),
                "country_id", type.optString("country_id"), "type", car.optString("type"),
                "video", url("videos/", car.optString("video")),
                "office_name", office == null ? "" : office.optString("fullname"),
                "car_type", type.optString("name"), "car_model_name", modelOf(car).optString("name"),
                "country_name", country == null ? "" : country.optString("name"), "images", images,
                "prices", car.optJSONArray("prices"), "rent_from", car.optString("rent_from"),
                "date_from", car.optString("date_from"), "date_to", car.optString("date_to"));
        for (String key : CAR_TEXTS) put(out, key, car.optString(key));
        return ok("car", out);
    }

    private JSONObject addCar(JSONObject me, Forms f) {
        if (!me.optString("type").equals("office")) return fail("400", "إضافة السيارات للمكاتب فقط");
        String type = f.text("type");
        JSONArray prices = prices(f);
        boolean missingText = false;
        for (String key : CAR_TEXTS) missingText |= f.text(key).isEmpty();
        JSONObject model = model(f.text("car_model_id"), f.text("car_model_name"), f.text("car_type_id"), false);
        if (missingText || model == null || !(type.equals("auto") || type.equals("normal"))
                || (type.equals("auto") && prices == null)) {
            return fail("400", "برجاء إكمال جميع بيانات السيارة");
        }
        model = model(f.text("car_model_id"), f.text("car_model_name"), f.text("car_type_id"), true);
        JSONObject car = obj("id", String.valueOf(++carSeq), "user_id", me.optString("id"),
                "car_model_id", model.optString("id"), "type", type,
                "city_id", f.text("city_id").isEmpty() ? me.optString("city_id", "1") : f.text("city_id"),
                "rent_from", "", "video", "", "images", new JSONArray(),
                "prices", prices == null ? new JSONArray() : prices,
                "date_from", f.text("date_from"), "date_to", f.text("date_to")); // the dates it is available
        for (String key : CAR_TEXTS) put(car, key, f.text(key));
        storeFiles(car, f);
        cars.add(car);
        return done();
    }

    private JSONObject editCar(JSONObject me, Forms f) {
        JSONObject car = byId(cars, f.text("car_id"));
        if (car == null || !car.optString("user_id").equals(me.optString("id"))) return fail("400", "السيارة غير موجودة");
        String type = f.get("type") == null ? car.optString("type") : f.text("type");
        boolean bad = !(type.equals("auto") || type.equals("normal"));
        for (String key : CAR_TEXTS) bad |= f.get(key) != null && f.text(key).isEmpty();
        boolean pricesSent = false;
        for (String p : PERIODS) pricesSent |= f.get("price_" + p) != null || f.get("no_kilos_" + p) != null;
        JSONArray prices = prices(f);
        boolean noPrices = true; // a "normal" car may clear its prices by sending all 12 fields empty
        for (String p : PERIODS) noPrices &= f.text("price_" + p).isEmpty() && f.text("no_kilos_" + p).isEmpty();
        if (prices == null && noPrices && type.equals("normal")) prices = new JSONArray();
        bad |= pricesSent && prices == null;
        String typeId = f.text("car_type_id").isEmpty() ? typeOf(car).optString("id") : f.text("car_type_id");
        boolean modelSent = !f.text("car_model_id").isEmpty();
        bad |= modelSent && model(f.text("car_model_id"), f.text("car_model_name"), typeId, false) == null;
        if (bad) return fail("400", "برجاء إكمال بيانات السيارة");
        if (modelSent) put(car, "car_model_id", model(f.text("car_model_id"), f.text("car_model_name"), typeId, true).optString("id"));
        put(car, "type", type);
        for (String key : CAR_TEXTS) if (f.get(key) != null) put(car, key, f.text(key));
        if (pricesSent) put(car, "prices", prices);
        storeFiles(car, f);
        return done();
    }

    private JSONObject deleteCar(JSONObject me, Forms f) {
        JSONObject car = byId(cars, f.text("car_id"));
        if (car == null || !car.optString("user_id").equals(me.optString("id"))) return fail("400", "السيارة غير موجودة");
        cars.remove(car);
        return done();
    }

    /** The 6 {price,no_kilos} of the form, or null when any of the 12 fields is missing or empty. */
    private static JSONArray prices(Forms f) {
        JSONArray out = new JSONArray();
        for (String p : PERIODS) {
            String price = f.text("price_" + p), kilos = f.text("no_kilos_" + p);
            if (price.isEmpty() || kilos.isEmpty()) return null;
            out.put(obj("price", price, "no_kilos", kilos));
        }
        return out;
    }

    /**
     * The model a form names: an existing model id, or "0" with a typed name under the type typeId (an existing
     * model of that name is reused; a new one is added only when create is true). Null when there is none.
     */
    private JSONObject model(String modelId, String name, String typeId, boolean create) {
        if (!modelId.equals("0")) return byId(models, modelId);
        if (name.isEmpty() || byId(types, typeId) == null) return null;
        for (JSONObject m : models) {
            if (m.optString("car_type_id").equals(typeId) && m.optString("name").equals(name)) return m;
        }
        if (!create) return obj("id", "0");
        JSONObject m = obj("id", String.valueOf(++modelSeq), "name", name, "car_type_id", typeId);
        models.add(m);
        return m;
    }

    /** Keeps uploaded images[0..2] (they replace the car's images when any is sent) and video. */
    private void storeFiles(JSONObject car, Forms f) {
        JSONArray images = new JSONArray();
        for (int i = 0; i < 3; i++) {
            Forms.FilePart part = f.files.get("images[" + i + "]");
            if (part != null) images.put(store(part));
        }
        if (images.length() > 0) put(car, "images", images);
        Forms.FilePart video = f.files.get("video");
        if (video != null) put(car, "video", store(video));
    }

    private String store(Forms.FilePart part) {
        String ext = "";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0) ext = part.filename.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
        String name = "up" + (++uploadSeq) + ext;
        String type = part.contentType;
        if (type == null || type.isEmpty()) type = URLConnection.guessContentTypeFromName(part.filename);
        uploads.put(name, new Upload(type == null ? "application/octet-stream" : type, part.bytes));
        return name;
    }

    Upload upload(String name) {
        return uploads.get(name);
    }

    boolean isSeedImage(String name) {
        return seedImages.contains(name);
    }

    /** The list row of a car (officeCars, userCars and mostSearched). */
    private JSONObject carRow(JSONObject car) {
        JSONArray prices = car.optJSONArray("prices");
        JSONArray images = car.optJSONArray("images");
        return obj("id", car.optString("id"), "car_model_id", car.optString("car_model_id"),
                "car_model_name", modelOf(car).optString("name"), "car_type", typeOf(car).optString("name"),
                "image", images.length() == 0 ? "" : url("images/", images.optString(0)),
                "type", car.optString("type"), "price", prices,
                "no_kilos", prices.length() == 0 ? "0" : prices.optJSONObject(0).optString("no_kilos"));
    }

    private JSONObject modelOf(JSONObject car) {
        JSONObject m = byId(models, car.optString("car_model_id"));
        return m == null ? new JSONObject() : m;
    }

    private JSONObject typeOf(JSONObject car) {
        JSONObject t = byId(types, modelOf(car).optString("car_type_id"));
        return t == null ? new JSONObject() : t;
    }

    // ---------------------------------------------------------------- helpers

    /** One page of rows: {current_page, next_page_url (full URL or null), data}. */
    private JSONObject page(String ep, Forms f, List<JSONObject> rows) {
        int page = pageNumber(f);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) data.put(rows.get(i));
        Object next = JSONObject.NULL;
        if (rows.size() > page * PAGE_SIZE) {
            // The query is kept except page and order_id (the app appends "&&order_id=X" itself).
            StringBuilder url = new StringBuilder(root).append("api/").append(ep).append('?');
            for (Map.Entry<String, String> e : f.query.entrySet()) {
                if (e.getKey().equals("page") || e.getKey().equals("order_id")) continue;
                url.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('&');
            }
            next = url.append("page=").append(page + 1).toString();
        }
        return obj("current_page", page, "next_page_url", next, "total", rows.size(), "data", data);
    }

    private static int pageNumber(Forms f) {
        try {
            return Math.max(1, Integer.parseInt(f.text("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Arabic age of a moment: "الآن", "منذ 3 دقيقة", "منذ 2 ساعة", "منذ 1 يوم". */
    static String age(long createdMillis) {
        long minutes = (System.currentTimeMillis() - createdMillis) / 60_000L;
        if (minutes < 1) return "الآن";
        if (minutes < 60) return "منذ " + minutes + " دقيقة";
        if (minutes < 24 * 60) return "منذ " + minutes / 60 + " ساعة";
        return "منذ " + minutes / (24 * 60) + " يوم";
    }

    private String url(String dir, String name) {
        return name.isEmpty() ? "" : root + dir + name;
    }

    private static JSONArray idNames(List<JSONObject> src, String key, String want) {
        JSONArray out = new JSONArray();
        for (JSONObject o : src) {
            if (want == null || want.equals(o.optString(key))) out.put(obj("id", o.optString("id"), "name", o.optString("name")));
        }
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> src) {
        List<JSONObject> out = new ArrayList<>(src);
        out.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed());
        return out;
    }

    private static List<JSONObject> byCreated(List<JSONObject> src) {
        List<JSONObject> out = newestFirst(src);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("created")).reversed());
        return out;
    }

    private static boolean given(String id) {
        return !id.isEmpty() && !id.equals("0");
    }

    private static JSONObject byId(List<JSONObject> src, String id) {
        for (JSONObject o : src) if (o.optString("id").equals(id)) return o;
        return null;
    }

    private static int maxId(List<JSONObject> src) {
        int max = 0;
        for (JSONObject o : src) max = Math.max(max, o.optInt("id"));
        return max;
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static JSONObject ok(String key, Object value) {
        return obj("code", "200", "data", obj(key, value));
    }

    static JSONObject done() {
        return obj("code", "200", "message", "تم بنجاح");
    }

    static JSONObject fail(String code, String message) {
        return obj("code", code, "message", message);
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) put(o, (String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
