// Stand-in for the reading app's backend server, which can't be had here: the book catalog,
// loaded from the classpath resource /books.json, and the JSON shapes books take in answers.
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static bookserver.BookServer.obj;
import static bookserver.BookServer.text;
import static bookserver.BookServer.yuan;

final class Catalog {
    final String base;
    final JsonObject raw;
    final List<Book> books = new ArrayList<>();
    final Map<String, Book> byId = new LinkedHashMap<>();
    final List<Group> groups = new ArrayList<>();
    final Map<String, Sub> subs = new LinkedHashMap<>();
    final Map<String, String[]> channels = new LinkedHashMap<>(); // key -> {name, locationNo}
    final Map<String, String[]> authors = new LinkedHashMap<>();  // id -> {name, summary}
    ToIntFunction<String> commentCounter = id -> 0;

    /** A book as in books.json (gson fills the fields of the same names); prices in coins. */
    static final class Book {
        String id, name, author, authorId, channel, cid, tags, intro, score, date, color;
        int price, discount, words, clicks, sales;
        transient int searchHits;
        boolean free, finished;
        List<Chapter> chapters = new ArrayList<>();

        Chapter chapter(String chapterId) {
            for (Chapter c : chapters) if (c.id.equals(chapterId)) return c;
            return null;
        }

        Chapter first() {
            return chapters.get(0);
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }

        /** Price in coins after the book's discount (in tenths, 0 = none). */
        int discounted(int coins) {
            return discount > 0 ? coins * discount / 10 : coins;
        }
    }

    static final class Chapter {
        transient Book book;
        transient String id;
        transient int index, price; // price in coins; 0 = free (every first chapter, free books)
        String title, volume = "正文";
        List<String> text = new ArrayList<>();

        Chapter prev() {
            return index > 0 ? book.chapters.get(index - 1) : null;
        }

        Chapter next() {
            return index + 1 < book.chapters.size() ? book.chapters.get(index + 1) : null;
        }

        String html() {
            StringBuilder sb = new StringBuilder();
            for (String p : text) sb.append("<p>").append(p).append("</p>");
            return sb.toString();
        }
    }

    /** A category (node01..node18 of the classify page) and its sub-categories. */
    static final class Group {
        String node, key, id, name, channel;
        List<Sub> subs = new ArrayList<>();
    }

    static final class Sub {
        String cid, name;
        transient Group group;
    }

    Catalog(String base) {
        this.base = base;
        InputStream in = Catalog.class.getResourceAsStream("/books.json");
        if (in == null) throw new IllegalStateException("/books.json is not on the classpath (stubs/server/data)");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            raw = JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Gson gson = new Gson();
        for (JsonElement e : raw.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            channels.put(text(o.get("key")), new String[] {text(o.get("name")), text(o.get("locationNo"))});
        }
        for (JsonElement e : raw.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            authors.put(text(o.get("id")), new String[] {text(o.get("name")), text(o.get("summary"))});
        }
        for (JsonElement e : raw.getAsJsonArray("categories")) {
            Group g = gson.fromJson(e, Group.class);
            for (Sub sub : g.subs) {
                sub.group = g;
                subs.put(sub.cid, sub);
            }
            groups.add(g);
        }
        for (JsonElement e : raw.getAsJsonArray("books")) {
            Book b = gson.fromJson(e, Book.class);
            for (int k = 0; k < b.chapters.size(); k++) {
                Chapter c = b.chapters.get(k);
                c.book = b;
                c.index = k;
                c.id = b.id + String.format("%02d", k + 1);
                c.price = (b.free || k == 0) ? 0 : b.price;
            }
            books.add(b);
            byId.put(b.id, b);
        }
    }

    List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        JsonArray a = raw.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    JsonArray array(String key) {
        JsonArray a = raw.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    Book book(String id) {
        return id == null ? null : byId.get(id.trim());
    }

    /** Chapter ids are unique across the catalog (book id + two digits). */
    Chapter chapter(String bookId, String chapterId) {
        Book b = book(bookId);
        if (b == null && chapterId != null && chapterId.length() > 2) b = book(chapterId.substring(0, chapterId.length() - 2));
        return b == null ? null : b.chapter(chapterId);
    }

    Group group(String idOrKey) {
        for (Group g : groups) if (g.id.equals(idOrKey) || g.key.equalsIgnoreCase(idOrKey) || g.name.equals(idOrKey)) return g;
        return null;
    }

    Group groupOf(Book b) {
        Sub s = subs.get(b.cid);
        return s == null ? null : s.group;
    }

    String categoryName(Book b) {
        Sub s = subs.get(b.cid);
        return s == null ? "" : s.name;
    }

    /** "man", "woman", "class" (published), or a location number such as 1100000. */
    String channelKey(String s) {
        if (s == null) return "";
        if (channels.containsKey(s)) return s;
        for (Map.Entry<String, String[]> e : channels.entrySet()) {
            if (e.getValue()[1].equals(s) || e.getValue()[0].equals(s)) return e.getKey();
        }
        return "";
    }

    String locationNo(String channel) {
        String[] c = channels.get(channel);
        return c == null ? "0" : c[1];
    }

    List<Book> where(Predicate<Book> p) {
        return books.stream().filter(p).collect(Collectors.toList());
    }

    static List<Book> sorted(List<Book> in, String order) {
        List<Book> out = new ArrayList<>(in);
        Comparator<Book> c;
        if ("new".equals(order)) c = Comparator.comparing((Book b) -> b.date).reversed();
        else if ("sell".equals(order) || "sales".equals(order)) c = Comparator.comparingInt((Book b) -> b.sales).reversed();
        else if ("score".equals(order)) c = Comparator.comparing((Book b) -> Double.parseDouble(b.score)).reversed();
        else if ("search".equals(order)) c = Comparator.comparingInt((Book b) -> b.searchHits).reversed();
        else c = Comparator.comparingInt((Book b) -> b.clicks).reversed(); // "click", "popular"
        out.sort(c.thenComparing(b -> b.id));
        return out;
    }

    String cover(Book b) {
        return base + "/img/cover-" + b.id + ".png";
    }

    String image(String name) {
        return base + "/img/" + name;
    }

    String pageUrl(String name) {
        return base + "/page/" + name;
    }

    /** Cover colour from the book, else a colour derived from the file name. */
    int colorFor(String file) {
        if (file.startsWith("cover-")) {
            Book b = book(file.substring(6, file.length() - 4));
            if (b != null) return Integer.parseInt(b.color, 16);
        }
        return (file.hashCode() & 0x7F7F7F) + 0x303030;
    }

    /**
     * One book as a list card. It carries the keys of every card model the app reads
     * (ComponentBook, ComponentXiangQingBook, ChildItemData, AuthorBook, MyBuyBook), all as text.
     * "status" is the app's layout flag ("1" = shown large with its cover), see cards(list, n).
     */
    JsonObject card(Book b) {
        Group g = groupOf(b);
        Chapter last = b.last();
        return obj("id", b.id, "bookId", b.id, "name", b.name, "text", b.name, "author", b.author,
                "penName", b.author, "authorId", b.authorId, "description", b.intro, "imageSrc", cover(b),
                "imageUrl", cover(b), "url", pageUrl("book-" + b.id + ".html"), "categoryName", categoryName(b),
                "firstCategoryId", g == null ? "" : g.id, "channel", b.channel, "channelId", b.channel,
                "locationNo", locationNo(b.channel), "status", "0", "isFinish", b.finished ? "Y" : "N",
                "score", b.score, "commentsCount", String.valueOf(commentCounter.applyAsInt(b.id)),
                "price", yuan(b.free ? 0 : b.price), "old_price", yuan(b.free ? 0 : b.price),
                "newPrice", yuan(b.free ? 0 : b.discounted(b.price)),
                "percentage", b.discount > 0 ? (b.discount * 10) + "%" : "100%",
                "firstchapterId", b.first().id, "lastchapterId", last.id, "date", b.date, "hasContent", true,
                "RecentlyUpdated", "0", "LastCommonChapterName", last.title, "LastUpdateChapterId", last.id,
                "LastUpdateChapterDate", b.date);
    }

    List<JsonObject> cards(List<Book> list) {
        return cards(list, 0);
    }

    /** Cards whose first {@code featured} entries have status "1": the app shows those with a cover. */
    List<JsonObject> cards(List<Book> list, int featured) {
        List<JsonObject> out = list.stream().map(this::card).collect(Collectors.toList());
        for (int i = 0; i < Math.min(featured, out.size()); i++) out.get(i).addProperty("status", "1");
        return out;
    }

    /**
     * A chapter row: type "0" free, "-1" already paid, else {@code charged} ("1" in the chapter
     * list's ChapterItem, "2" in the batch-buy list).
     */
    JsonObject chapterItem(Chapter c, boolean bought, String charged) {
        Chapter p = c.prev(), n = c.next();
        String type = c.price == 0 ? "0" : bought ? "-1" : charged;
        return obj("chapterId", c.id, "chapterName", c.title, "volumeName", c.volume, "isTop", false, "type", type,
                "cindex", String.valueOf(c.index + 1), "isMobile", "1",
                "price", yuan(c.price), "lastChapterId", p == null ? "" : p.id, "nextChapterId", n == null ? "" : n.id);
    }

    /** DataChapter: the chapter text as <p> paragraphs. */
    JsonObject chapterContent(Chapter c) {
        Chapter p = c.prev(), n = c.next();
        return obj("chapterId", c.id, "chapterName", c.title, "chapterContent", c.html(),
                "lastChapterId", p == null ? "" : p.id, "nextChapterId", n == null ? "" : n.id);
    }
}
