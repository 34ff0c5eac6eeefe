// Data of the backend stand-in (BackendServer): seeded members to browse, places, the metadata
// documents (OPTIONS routes), FAQ, support pages and store products.
package stubs.backend;

import static stubs.backend.BackendServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;

final class Seed {
    private Seed() {
    }

    static final List<String> SETTINGS = new ArrayList<>();

    static {
        for (String channel : List.of("push_in", "push_out", "email")) {
            for (String type : List.of("interest", "message", "interest_mutual", "message_mutual", "marketing")) {
                SETTINGS.add("notification_" + channel + "_" + type);
            }
        }
    }

    /** key: options (multi-choice keys end with *). */
    private static final String[] PROFILE = {
        "relationship: single,divorced,widowed",
        "have_kids: no,yes_living_with_me,yes_not_living_with_me",
        "want_kids: no,yes,maybe",
        "height: 150,160,170,180,190",
        "education: school,college,university,doctorate",
        "sector: health,education,technology,finance,trade,other",
        "zodiac: aries,taurus,gemini,cancer,leo,virgo,libra,scorpio,sagittarius,capricorn,aquarius,pisces",
        "family_values: traditional,moderate,liberal",
        "relocate: yes,no,maybe",
        "polygamy_opinion: accept,decline,undecided",
        "hijab: yes,no,sometimes",
        "smoking: no,sometimes,yes",
        "drinking: no,sometimes,yes",
        "eating_habits: everything,halal,vegetarian,vegan",
        "exercise_habits: never,sometimes,often,daily",
        "pets: none,cat,dog,other",
        "personality*: calm,funny,curious,romantic,ambitious,caring",
        "dislike*: lies,rudeness,laziness,jealousy",
        "ask*: family,travel,work,faith,dreams",
        "languages*: arabic,english,french,turkish,urdu,somali",
        "hobby*: reading,cooking,travel,sports,art,gaming",
        "food*: italian,indian,middle_eastern,asian,african",
        "music*: pop,classical,jazz,rock,traditional",
        "movies*: comedy,drama,action,documentary,romance",
        "sports*: football,running,swimming,tennis,hiking",
    };

    static final List<String> PROFILE_KEYS = Arrays.stream(PROFILE).map(s -> s.substring(0, s.indexOf(':')).replace("*", "")).toList();

    private static final String[][] CATEGORIES = {
        {"basic", "relationship", "have_kids", "want_kids", "height", "education", "sector"},
        {"lifestyle", "smoking", "drinking", "eating_habits", "exercise_habits", "pets"},
        {"values", "family_values", "relocate", "polygamy_opinion", "hijab", "zodiac"},
        {"interests", "personality", "dislike", "ask", "languages", "hobby", "food", "music", "movies", "sports"},
    };

    /** Prefer keys that hold one value; the others hold lists of option keys. */
    static final List<String> PREFER_VALUES = List.of("gender", "home", "origin", "distance_max", "age_min", "age_max",
            "height_min", "height_max");

    static final List<Map<String, Object>> AREAS = new ArrayList<>();

    static {
        String[] places = {"SE|Sweden|Stockholm|59.33|18.07", "SE|Sweden|Malmo|55.60|13.00", "GB|United Kingdom|London|51.51|-0.13",
            "GB|United Kingdom|Birmingham|52.49|-1.89", "FR|France|Paris|48.86|2.35", "FR|France|Lyon|45.76|4.84",
            "DE|Germany|Berlin|52.52|13.40", "MA|Morocco|Casablanca|33.57|-7.59", "EG|Egypt|Cairo|30.04|31.24",
            "TR|Turkey|Istanbul|41.01|28.98", "PK|Pakistan|Karachi|24.86|67.01", "US|United States|New York|40.71|-74.01"};
        for (String p : places) {
            String[] f = p.split("\\|");
            String id = f[2].toLowerCase(Locale.ROOT).replace(' ', '_');
            AREAS.add(map("composite_key", f[0] + "-" + id, "area_id", id, "area_name", f[2], "country_code", f[0],
                    "country_name", f[1], "lat", Double.parseDouble(f[3]), "lon", Double.parseDouble(f[4])));
        }
        for (String c : List.of("SE|Sweden", "GB|United Kingdom", "FR|France", "DE|Germany", "MA|Morocco", "EG|Egypt",
                "TR|Turkey", "PK|Pakistan", "US|United States", "SO|Somalia")) {
            String[] f = c.split("\\|");
            AREAS.add(map("composite_key", f[0], "area_id", null, "area_name", null, "country_code", f[0], "country_name", f[1]));
        }
    }

    static void accounts(BackendServer s) {
        String[] people = {"Amira|female|27|SE-stockholm", "Yusuf|male|31|SE-stockholm", "Leila|female|24|GB-london",
            "Omar|male|29|GB-london", "Sara|female|33|FR-paris", "Karim|male|35|FR-paris", "Noor|female|29|SE-malmo",
            "Adam|male|26|DE-berlin"};
        int i = 0;
        for (String p : people) {
            String[] f = p.split("\\|");
            BackendServer.Acc a = s.addAccount(f[0], f[1], Integer.parseInt(f[2]), f[3],
                    f[0].toLowerCase(Locale.ROOT) + "@members.example", "password" + f[0].toLowerCase(Locale.ROOT));
            a.self = "Hello, I am " + f[0] + ". I enjoy long walks, good books and honest talks.";
            for (int k = 0; k < 6; k++) {
                String[] def = PROFILE[(i + k * 3) % PROFILE.length].split(": ");
                String[] opts = def[1].split(",");
                String key = def[0].replace("*", "");
                a.profile.put(key, def[0].endsWith("*") ? List.of(opts[i % opts.length]) : opts[i % opts.length]);
            }
            a.hasLocation = true;
            a.lat = (Double) a.home.get("lat");
            a.lon = (Double) a.home.get("lon");
            a.locationOn = new java.util.Date();
            i++;
        }
    }

    static List<Map<String, Object>> areas(String name, BackendServer.Acc near) {
        List<Map<String, Object>> out = new ArrayList<>();
        String q = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> a : AREAS) {
            String label = a.get("area_name") != null ? a.get("area_name") + ", " + a.get("country_name") : (String) a.get("country_name");
            int at = label.toLowerCase(Locale.ROOT).indexOf(q);
            // nearby with no name: the places around the member; a typed name is searched as it is
            if (near != null && q.isEmpty() ? a.get("area_id") == null || Math.abs((Double) a.get("lat") - near.lat) > 3
                    || Math.abs((Double) a.get("lon") - near.lon) > 3 : at < 0) continue;
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.remove("lat");
            m.remove("lon");
            m.put("search_description", label);
            m.put("search_matched_substrings", at < 0 || q.isEmpty() ? List.of() : List.of(map("length", q.length(), "offset", at)));
            out.add(m);
        }
        return out;
    }

    private static String label(String key) {
        String s = key.replace('_', ' ');
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static Map<String, Object> options(String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, label(k));
        return m;
    }

    private static List<Integer> one(int n) {
        return List.of(n);
    }

    static Map<String, Object> accountFields() {
        return map("gender", map("label", "I am", "optional", false, "options", map("male", "Man", "female", "Woman")),
                "seeking", map("label", "I am looking for", "optional", false, "options", map("male", "Man", "female", "Woman")),
                "age", map("label", "Age", "optional", false, "rules", map("min", one(18), "max", one(99))),
                "home", map("label", "I live in", "optional", false),
                "origin", map("label", "I come from", "optional", false),
                "name", map("label", "Name", "optional", false, "rules", map("min_length", one(2), "max_length", one(30))),
                "email", map("label", "E-mail", "optional", false, "rules", map()),
                "password", map("label", "Password", "optional", false, "rules", map("min_length", one(6), "max_length", one(64))));
    }

    private static final String[] REPORT_REASONS = {"fake_profile", "inappropriate_content", "harassment", "scam", "other"};

    static Map<String, Object> accountMeta() {
        return map("account_fields", accountFields(), "boost", map("duration_hour", 1),
                "support_report_fields", map("reason", map("label", "Reason", "optional", false, "type", "select",
                        "options", options(REPORT_REASONS))),
                "subscription_cancel_fields", map("reason", map("label", "Why do you cancel?", "optional", false, "type", "select",
                        "options", options("too_expensive", "found_someone", "not_useful", "other")),
                        "message", map("label", "Message", "optional", true, "rules", map("min_length", one(0), "max_length", one(2000)))),
                "close_account_fields", map("reason", map("label", "Why do you leave?", "optional", false, "type", "select",
                        "options", options("found_someone", "not_useful", "taking_a_break", "other")),
                        "message", map("label", "Message", "optional", true, "rules", map("min_length", one(0), "max_length", one(2000)))));
    }

    static Map<String, Object> profileMeta(String gender) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String def : PROFILE) {
            String key = def.substring(0, def.indexOf(':'));
            boolean multiple = key.endsWith("*");
            key = key.replace("*", "");
            if (key.equals("hijab") && "male".equals(gender)) continue;
            fields.put(key, map("label", label(key), "type", multiple ? "options" : "select", "optional", true,
                    "multiple", multiple, "options", options(def.substring(def.indexOf(':') + 2).split(","))));
        }
        // the preferences' top rows: the gender sought and an age range (option keys are the ages)
        fields.put("gender", map("label", "Gender", "type", "select", "optional", false, "options", map("male", "Man", "female", "Woman")));
        fields.put("age", map("label", "Age", "type", "select", "optional", false,
                "options", options(IntStream.rangeClosed(18, 99).mapToObj(String::valueOf).toArray(String[]::new))));
        // the sign-up's seeking step lists its options from here
        fields.put("seeking", map("label", "I am looking for", "type", "select", "optional", false,
                "options", map("male", "Man", "female", "Woman")));
        Map<String, Object> categories = new LinkedHashMap<>();
        List<String> order = new ArrayList<>();
        for (String[] c : CATEGORIES) {
            List<String> keys = Arrays.stream(c).skip(1).filter(fields::containsKey).toList();
            categories.put(c[0], map("label", label(c[0]), "fields", keys));
            order.add(c[0]);
        }
        return map("profile_fields", fields, "profile_categories", categories, "profile_categories_order", order);
    }

    static Map<String, Object> descriptionMeta() {
        Map<String, Object> rules = map("min_length", one(20), "max_length", one(1000));
        return map("description_fields", map("self", map("label", "About me", "rules", rules),
                "other", map("label", "Who I am looking for", "rules", rules)));
    }

    static Map<String, Object> faqMeta() {
        return map("faq_fields", map("category", map("label", "Category", "options", options("account", "profile", "membership", "safety"))));
    }

    static Map<String, Object> contactMeta() {
        return map("contact_fields", map(
                "name", map("label", "Name", "optional", false),
                "email", map("label", "E-mail", "optional", false),
                "topic", map("label", "Topic", "optional", true, "options", options("account", "payment", "technical", "other")),
                "page", map("label", "Page", "optional", true, "options", options("match", "search", "messages", "profile", "settings")),
                "reason", map("label", "Reason", "optional", true, "options", options(REPORT_REASONS)), // a report's, sent with its message
                "message", map("label", "Message", "optional", false, "rules", map("min_length", one(10), "max_length", one(2000)))));
    }

    static List<Map<String, Object>> faqs() {
        return List.of(
                map("id", 1, "category", "account", "question", "How do I change my e-mail?", "answer", "Open Settings, then E-mail."),
                map("id", 2, "category", "profile", "question", "Why is my photo in review?", "answer", "Every photo is checked first."),
                map("id", 3, "category", "membership", "question", "How do I cancel?", "answer", "Open Settings, then Membership."),
                map("id", 4, "category", "safety", "question", "How do I block someone?", "answer", "Open the profile and choose Block."));
    }

    static String page(String path) {
        return switch (path) {
            case "terms", "rules" -> "# Terms\n\nBe respectful. One account per person. You must be 18 or older.\n";
            case "privacy", "privacy-policy" -> "# Privacy\n\nWe keep your data to run the service and never sell it.\n";
            case "safety" -> "# Safety\n\nNever send money to someone you have not met. Report anything odd.\n";
            default -> null;
        };
    }

    private static final List<Map<String, Object>> PRODUCTS = List.of(
            product("membership_1m", "membership", 19.99f, 1, "month"), product("membership_3m", "membership", 44.99f, 3, "month"),
            product("membership_6m", "membership", 71.99f, 6, "month"), product("boost_1", "boost", 3.99f, 1, null),
            product("boost_5", "boost", 14.99f, 5, null));

    private static Map<String, Object> product(String id, String group, float price, int quantity, String unit) {
        return map("id", id, "group", group, "price", price, "currency", "EUR", "type", group.equals("boost") ? "consumable" : "subscription",
                "quantity", quantity, "unit", unit, "available", true, "provider_id", id, "provider_plan_id", group.equals("boost") ? null : id);
    }

    static List<Map<String, Object>> products(String group) {
        return PRODUCTS.stream().filter(p -> group == null || group.equals(p.get("group"))).toList();
    }

    static Map<String, Object> product(String id) {
        return PRODUCTS.stream().filter(p -> p.get("id").equals(id)).findFirst().orElse(null);
    }
}
