// Stand-in for the reading app's backend server, which can't be had here: each UID's bookshelf,
// recycle bin, reading history, finished books and bookmarks.
package bookserver;

import bookserver.BookServer.Action;
import bookserver.BookServer.Reply;
import bookserver.BookServer.Req;
import bookserver.Catalog.Book;
import bookserver.Catalog.Chapter;
import bookserver.State.Mark;
import bookserver.State.Reader;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static bookserver.BookServer.obj;

final class ShelfActions {
    private final State st;
    private final Catalog c;

    private ShelfActions(BookServer s) {
        this.st = s.state;
        this.c = s.catalog;
    }

    static void register(BookServer s, Map<String, Action> m) {
        ShelfActions a = new ShelfActions(s);
        m.put("bookshelf", a::shelf);
        m.put("collection", a::collect);
        m.put("RecentlyRead", a::recentlyRead);
        m.put("AllbookshelfDelete", a::shelfDelete);
        m.put("recycleShelf", r -> Reply.ok(obj("node", a.markCards(a.st.reader(r.uid).recycle, false))));
        m.put("deleteRecycleShelf", a::recycleDelete);
        m.put("ALLbookshelfRecovery", a::recycleRecover);
        m.put("ShelfRecentlyRead", a::shelfRecent);
        m.put("historyRead", r -> a.history(r, false));
        m.put("readfinishBook", r -> a.history(r, true));
        m.put("deleteHistoryRead", a::historyDelete);
        m.put("readFinish", a::readFinish);
        m.put("Bookmark", a::bookmark);
    }

    /** Reading a chapter moves its book to the top of the history and the shelf's place to it. */
    static void recordRead(State st, String uid, Chapter ch) {
        Reader me = st.reader(uid);
        Mark m = me.history.remove(ch.book.id);
        if (m == null) {
            m = new Mark();
            m.bookId = ch.book.id;
        }
        m.chapterId = ch.id;
        m.chapterName = ch.title;
        m.time = System.currentTimeMillis();
        me.history.put(ch.book.id, m);
        Mark onShelf = me.shelf.get(ch.book.id);
        if (onShelf != null) {
            onShelf.chapterId = ch.id;
            onShelf.chapterName = ch.title;
            onShelf.time = m.time;
        }
        me.readChapters.add(ch.id);
        if (ch.next() == null) me.finished.add(ch.book.id);
    }

    static String percent(Catalog c, Mark m) {
        Chapter ch = c.chapter(m.bookId, m.chapterId);
        return ch == null ? "0%" : ((ch.index + 1) * 100 / ch.book.chapters.size()) + "%";
    }

    private Mark mark(String bookId) {
        Mark m = new Mark();
        m.bookId = bookId;
        return m;
    }

    /** ComponentBook cards of marked books, with where the reader is (most recent first). */
    private List<JsonObject> markCards(LinkedHashMap<String, Mark> marks, boolean shelfView) {
        List<Mark> ms = new ArrayList<>(marks.values());
        ms.sort((x, y) -> Long.compare(y.time, x.time));
        List<JsonObject> out = new ArrayList<>();
        for (Mark m : ms) {
            Book b = c.book(m.bookId);
            if (b == null) continue;
            JsonObject card = c.card(b);
            card.addProperty("currentchapterid", m.chapterId.isEmpty() ? b.first().id : m.chapterId);
            card.addProperty("currentchaptername", m.chapterName.isEmpty() ? b.first().title : m.chapterName);
            card.addProperty("percentage", percent(c, m));
            card.addProperty("RecentlyUpdated", shelfView && m.seen == 0 ? "1" : "0");
            card.addProperty("readTime", BookServer.time(m.time));
            if (shelfView) m.seen = System.currentTimeMillis();
            out.add(card);
        }
        return out;
    }

    /** DataBookshelf: the notice line, whether to offer today's free books, and the shelf. */
    private Reply shelf(Req r) {
        Reader me = st.reader(r.uid);
        boolean freeLeft = c.books.stream().anyMatch(b -> b.free && !me.shelf.containsKey(b.id));
        List<JsonObject> notice = c.strings("notice").stream().map(n -> obj("text", n, "urlPath", "", "id", "notice",
                "hasContent", false, "imageSrc", "", "date", BookServer.day(System.currentTimeMillis()))).collect(Collectors.toList());
        return Reply.ok(obj("isDisplay", freeLeft ? "1" : "0", "node02", obj("indexType", "notice", "textDataList", notice),
                "node03", markCards(me.shelf, true)));
    }

    private Reply addToShelf(Req r, Book b, Chapter at) {
        Reader me = st.reader(r.uid);
        Mark m = me.shelf.get(b.id);
        if (m == null) {
            m = me.recycle.remove(b.id);
            if (m == null) m = mark(b.id);
            me.shelf.put(b.id, m);
        }
        if (at != null) {
            m.chapterId = at.id;
            m.chapterName = at.title;
        }
        m.time = System.currentTimeMillis();
        return Reply.ok(obj("total", String.valueOf(me.shelf.size()), "isIds", false, "flag", ""), "已加入书架");
    }

    private Reply collect(Req r) {
        Book b = c.book(r.str("bookId"));
        return b == null ? Reply.fail("书籍不存在") : addToShelf(r, b, null);
    }

    /** type "collection" puts the book on the shelf; any other type records where the reader is. */
    private Reply recentlyRead(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        Chapter ch = b.chapter(r.str("chapterId"));
        if ("collection".equals(r.str("type"))) return addToShelf(r, b, ch);
        recordRead(st, r.uid, ch == null ? b.first() : ch);
        return Reply.ok(new JsonObject(), "已记录");
    }

    /** Moves books from the shelf to the recycle bin. */
    private Reply shelfDelete(Req r) {
        Reader me = st.reader(r.uid);
        int n = 0;
        for (String id : r.list("bookid")) {
            if (c.book(id) == null) continue;
            Mark m = me.shelf.remove(id);
            me.recycle.put(id, m == null ? mark(id) : m);
            n++;
        }
        return n == 0 ? Reply.fail("请选择要删除的书") : Reply.ok(obj("count", String.valueOf(n)), "已移入回收站");
    }

    private Reply recycleDelete(Req r) {
        Reader me = st.reader(r.uid);
        int n = 0;
        for (String id : r.list("bookid")) if (me.recycle.remove(id) != null) n++;
        return n == 0 ? Reply.fail("回收站中没有这些书") : Reply.ok(obj("count", String.valueOf(n)), "删除成功");
    }

    private Reply recycleRecover(Req r) {
        Reader me = st.reader(r.uid);
        int n = 0;
        for (String id : r.list("bookid")) {
            Mark m = me.recycle.remove(id);
            if (m != null) {
                m.time = System.currentTimeMillis();
                me.shelf.put(id, m);
                n++;
            }
        }
        return n == 0 ? Reply.fail("回收站中没有这些书") : Reply.ok(obj("count", String.valueOf(n)), "恢复成功");
    }

    /** RecentlyReadData: the six books read last. */
    private Reply shelfRecent(Req r) {
        List<Mark> ms = new ArrayList<>(st.reader(r.uid).history.values());
        Collections.reverse(ms);
        List<JsonObject> out = new ArrayList<>();
        for (Mark m : ms) {
            Book b = c.book(m.bookId);
            if (b == null || out.size() >= 6) continue;
            out.add(obj("bookId", b.id, "name", b.name, "imageUrl", c.cover(b), "chapterId", m.chapterId,
                    "percentage", percent(c, m), "date", BookServer.day(m.time), "time", new SimpleDateFormat("HH:mm").format(new Date(m.time))));
        }
        return Reply.ok(obj("node01", out));
    }

    /** ReadHistory: the books read (or only the finished ones), most recent first. */
    private Reply history(Req r, boolean finishedOnly) {
        Reader me = st.reader(r.uid);
        List<String> ids = new ArrayList<>(finishedOnly ? me.finished : me.history.keySet());
        Collections.reverse(ids);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            Book b = c.book(id);
            if (b == null) continue;
            Mark m = me.history.getOrDefault(id, mark(id));
            JsonObject card = c.card(b);
            card.addProperty("bookName", b.name);
            card.addProperty("chapterId", m.chapterId);
            card.addProperty("chapterName", m.chapterName);
            card.addProperty("percentage", me.finished.contains(id) ? "100%" : percent(c, m));
            card.addProperty("readTime", BookServer.time(m.time));
            card.addProperty("time", BookServer.time(m.time));
            card.addProperty("isFinish", me.finished.contains(id) ? "1" : "0");
            out.add(card);
        }
        return Reply.ok(obj("bookList", out));
    }

    private Reply historyDelete(Req r) {
        Reader me = st.reader(r.uid);
        int n = 0;
        for (String id : r.list("bookId")) if (me.history.remove(id) != null) n++;
        return n == 0 ? Reply.fail("没有这些阅读记录") : Reply.ok(obj("count", String.valueOf(n)), "删除成功");
    }

    /** DataReadComplete: marks the book finished; percent = share of its readers who finished it. */
    private Reply readFinish(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        Reader me = st.reader(r.uid);
        if (!me.history.containsKey(b.id)) {
            Mark m = mark(b.id);
            m.chapterId = b.last().id;
            m.chapterName = b.last().title;
            me.history.put(b.id, m);
        }
        me.finished.add(b.id);
        int readers = 0, done = 0;
        for (Reader x : st.readers.values()) {
            if (x.history.containsKey(b.id)) readers++;
            if (x.finished.contains(b.id)) done++;
        }
        Catalog.Group g = c.groupOf(b);
        List<Book> next = Catalog.sorted(c.where(o -> !me.finished.contains(o.id) && (c.groupOf(o) == g || o.channel.equals(b.channel))), "score");
        return Reply.ok(obj("percent", (done * 100 / Math.max(1, readers)) + "%",
                "bookList", c.cards(next.subList(0, Math.min(6, next.size())))), "恭喜读完《" + b.name + "》");
    }

    /** type add (or "1") keeps a bookmark, delete (or "0"/"2") removes it, list only lists. */
    private Reply bookmark(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        Reader me = st.reader(r.uid);
        String type = r.str("type").toLowerCase(), chapterId = r.str("ChapterId");
        Chapter ch = b.chapter(chapterId);
        String message;
        if (Arrays.asList("delete", "del", "remove", "0", "2").contains(type)) {
            if (!me.bookmarks.removeIf(x -> x.bookId.equals(b.id) && x.chapterId.equals(chapterId))) return Reply.fail("书签不存在");
            message = "书签已删除";
        } else if ("list".equals(type)) {
            message = "";
        } else {
            if (ch == null) return Reply.fail("章节不存在");
            State.Bookmark m = new State.Bookmark();
            m.bookId = b.id;
            m.chapterId = ch.id;
            m.chapterName = ch.title;
            m.content = r.dec("content");
            me.bookmarks.add(m);
            message = "书签已添加";
        }
        List<JsonObject> list = me.bookmarks.stream().filter(x -> x.bookId.equals(b.id))
                .map(x -> obj("bookId", x.bookId, "chapterId", x.chapterId, "chapterName", x.chapterName,
                        "content", x.content, "time", BookServer.time(x.time))).collect(Collectors.toList());
        return Reply.ok(obj("bookmarkList", list), message);
    }
}
