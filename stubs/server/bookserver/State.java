// Stand-in for the reading app's backend server, which can't be had here: everything users did,
// kept in memory for the life of the JVM. Callers hold the lock on this object.
package bookserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new HashMap<>();   // uid -> account
    final Map<String, String> byName = new HashMap<>();      // lower-case user name -> uid
    final Map<String, String> byMobile = new HashMap<>();    // mobile -> uid
    final Map<String, String> smsCodes = new HashMap<>();    // mobile -> last code sent
    final Map<String, Integer> smsTries = new HashMap<>();   // mobile -> wrong codes tried
    final Map<String, Reader> readers = new HashMap<>();     // uid -> what that uid did
    final List<Comment> comments = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Integer> searchWords = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    int uv;
    private int nextUid = 10001, nextComment = 1, nextMessage = 1, nextFeedback = 1, nextOrder = 1;

    static final class Account {
        String uid, name, passHash, mobile = "", sex = "0", birthday = "", deviceId = "";
        boolean anonymous, nameLocked;
        long created = System.currentTimeMillis();
    }

    /** One UID's shelf, recycle bin, history, purchases, messages... */
    static final class Reader {
        final String uid;
        int balance;                       // coins; only setBalance adds any
        long readMillis;                   // reported with onlineTime
        final LinkedHashMap<String, Mark> shelf = new LinkedHashMap<>();
        final LinkedHashMap<String, Mark> recycle = new LinkedHashMap<>();
        final LinkedHashMap<String, Mark> history = new LinkedHashMap<>(); // most recent last
        final Set<String> finished = new LinkedHashSet<>();
        final Set<String> readChapters = new LinkedHashSet<>();
        final Set<String> bought = new LinkedHashSet<>();      // chapter ids
        final Set<String> autoBuy = new LinkedHashSet<>();     // book ids bought with "auto buy next"
        final Set<String> hiddenBuys = new LinkedHashSet<>();  // book ids removed from "my purchases"
        final List<Consumption> consumption = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<Bookmark> bookmarks = new ArrayList<>();

        Reader(String uid) {
            this.uid = uid;
        }
    }

    /** A book on the shelf or in the history: where the reader is. */
    static final class Mark {
        String bookId, chapterId = "", chapterName = "";
        long time = System.currentTimeMillis();
        long seen;  // when the shelf last showed it (for "recently updated")
    }

    static final class Consumption {
        String bookName, isChapter;
        int coins;
        long time = System.currentTimeMillis();
    }

    static final class Message {
        int id;
        String title, content;
        boolean read;
        long time = System.currentTimeMillis();
    }

    static final class Bookmark {
        String bookId, chapterId, chapterName, content;
        long time = System.currentTimeMillis();
    }

    static final class Comment {
        int id, score;
        String uid, userName, bookId, content;
        long time = System.currentTimeMillis();
    }

    static final class Feedback {
        int id;
        String uid, userName, content, contact;
        long time = System.currentTimeMillis();
    }

    static final class Order {
        String orderNo, uid, packageId, money, channel;
        int coins, present;
        boolean paid;
        long time = System.currentTimeMillis();
    }

    Reader reader(String uid) {
        String key = uid == null ? "" : uid.trim();
        return readers.computeIfAbsent(key, Reader::new);
    }

    Account account(String uid) {
        return uid == null ? null : accounts.get(uid.trim());
    }

    Account byLogin(String nameOrMobile) {
        String uid = byName.get(nameOrMobile.toLowerCase());
        if (uid == null) uid = byMobile.get(nameOrMobile);
        return uid == null ? null : accounts.get(uid);
    }

    Account newAccount(String name, String passHash, boolean anonymous) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.name = name == null ? "书友" + a.uid : name;
        a.passHash = passHash == null ? token() : passHash;
        a.anonymous = anonymous;
        accounts.put(a.uid, a);
        byName.put(a.name.toLowerCase(), a.uid);
        message(a.uid, "欢迎来到书名号阅读", "你好，" + a.name + "！书架、阅读记录和书评都会为你保存。");
        return a;
    }

    void rename(Account a, String name) {
        byName.remove(a.name.toLowerCase());
        a.name = name;
        byName.put(name.toLowerCase(), a.uid);
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsTries.remove(mobile);
        return code;
    }

    /** True once per code: a matching code is used up; five wrong tries void it. */
    boolean useSmsCode(String mobile, String code) {
        String c = smsCodes.get(mobile);
        if (c == null) return false;
        if (code == null || !c.equals(code.trim())) {
            if (smsTries.merge(mobile, 1, Integer::sum) >= 5) smsCodes.remove(mobile);
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    void message(String uid, String title, String content) {
        Message m = new Message();
        m.id = nextMessage++;
        m.title = title;
        m.content = content;
        reader(uid).messages.add(m);
    }

    Comment addComment(String uid, String userName, String bookId, int score, String content) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.uid = uid;
        c.userName = userName;
        c.bookId = bookId;
        c.score = score;
        c.content = content;
        comments.add(c);
        return c;
    }

    int commentCount(String bookId) {
        int n = 0;
        for (Comment c : comments) if (c.bookId.equals(bookId)) n++;
        return n;
    }

    Feedback addFeedback(String uid, String userName, String content, String contact) {
        Feedback f = new Feedback();
        f.id = nextFeedback++;
        f.uid = uid;
        f.userName = userName;
        f.content = content;
        f.contact = contact;
        feedback.add(f);
        return f;
    }

    Order newOrder(String uid) {
        Order o = new Order();
        o.orderNo = String.format("SMH%08d", nextOrder++);
        o.uid = uid;
        orders.put(o.orderNo, o);
        return o;
    }
}
