package stub.server;

import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's shared memory: users (by mobile), sessions, organizations with their funds
 * (seed: seed/organizations.json) and stored files. An area keeps anything else in its own Api
 * object.
 */
public final class State {
    /** A person who logged in by SMS. info holds their investor fields under the JSON names. */
    public static final class User {
        public final String uid;
        public final String mobile;
        public final Map<String, Object> info;
        /** Third-party e-sign account (made by CREATE_THIRD_ACCOUNT; see ThirdApi). */
        public final String thirdUsername;
        public String privateKey;
        public String ssoToken;

        User(String uid, String mobile, Map<String, Object> info) {
            this.uid = uid;
            this.mobile = mobile;
            this.info = info;
            this.thirdUsername = "yn" + uid;
        }
    }

    /** A fund of an organization; an agent of the organization may log in as its investor. */
    public static final class Fund {
        public String id;
        public Map<String, Object> info = new LinkedHashMap<>();
        transient Org org;
    }

    /** An institution; agents maps an agent's mobile to their relation ("经办人"...). */
    public static final class Org {
        public String id;
        public Map<String, Object> info = new LinkedHashMap<>();
        public Map<String, String> agents = new LinkedHashMap<>();
        public List<Fund> funds = new ArrayList<>();
    }

    /**
     * A login. type is the data_type the user acts as: "1" personal, "2" organization, "4" fund
     * investor, "3" while the identity is not chosen yet; org/fund is the one acted for.
     */
    public static final class Session {
        public final String id;
        public final User user;
        public String type;
        public Org org;
        public Fund fund;

        Session(String id, User user) {
            this.id = id;
            this.user = user;
        }

        /** The investor fields of the identity acted as. */
        public Map<String, Object> info() {
            return "4".equals(type) && fund != null ? fund.info : "2".equals(type) && org != null ? org.info : user.info;
        }
    }

    /** A file kept by the server, served at files/ID. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String id, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Org> orgs = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    private int nextId = 1;

    State() {
        List<Org> seeded = Server.seed("organizations.json", new TypeToken<List<Org>>() { }.getType());
        for (Org org : seeded) {
            for (Fund fund : org.funds) {
                fund.org = org;
            }
            orgs.put(org.id, org);
        }
    }

    /**
     * The user with this mobile, made on first use from seed/investor_defaults.json and the
     * person's own fields in seed/people.json, if any.
     */
    @SuppressWarnings("unchecked")
    public User userFor(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            Map<String, Object> info = Server.seedMap("investor_defaults.json");
            info.putAll((Map<String, Object>) Server.seedMap("people.json").getOrDefault(mobile, Map.of()));
            info.put("mobile", mobile);
            user = new User(newId("U"), mobile, info);
            users.put(mobile, user);
        }
        return user;
    }

    public User userByThirdName(String thirdUsername) {
        for (User user : users.values()) {
            if (user.thirdUsername.equals(thirdUsername)) {
                return user;
            }
        }
        return null;
    }

    public Session newSession(User user) {
        Session session = new Session(randomHex(16), user);
        sessions.put(session.id, session);
        return session;
    }

    /** Organizations this mobile is an agent of. */
    public List<Org> orgsOf(String mobile) {
        List<Org> list = new ArrayList<>();
        for (Org org : orgs.values()) {
            if (org.agents.containsKey(mobile)) {
                list.add(org);
            }
        }
        return list;
    }

    public StoredFile putFile(String name, String contentType, byte[] bytes) {
        StoredFile file = new StoredFile(newId("F"), name, contentType, bytes);
        files.put(file.id, file);
        return file;
    }

    /** A new id: prefix + a running number. */
    public String newId(String prefix) {
        return prefix + (100000 + nextId++);
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    /** n random decimal digits. */
    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app's HashUtils.md5. */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
