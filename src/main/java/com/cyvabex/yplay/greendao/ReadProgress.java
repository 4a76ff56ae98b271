/*
 * Holds one reading-progress record as plain fields, with a getter and setter for each field and a
 * second getter over the page field; no method here checks or derives a value.
 */
package com.cyvabex.yplay.greendao;

//这个是阅读进度，例如：当前章节，
public class ReadProgress {
    private Long bookId;//阅读书籍id
    private int chapter;//当前阅读的章节
    private int page;//当前阅读到的页
    private int lineIndex;
    private int charOffset;
    private int wordCount;
    private int totalPages;

    /**
     * Takes every field at once, in declaration order, and stores each as given, so nothing keeps
     * page within totalPages or ties charOffset to lineIndex.
     */
    public ReadProgress(Long bookId, int chapter, int page, int lineIndex, int charOffset,
            int wordCount, int totalPages) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.page = page;
        this.lineIndex = lineIndex;
        this.charOffset = charOffset;
        this.wordCount = wordCount;
        this.totalPages = totalPages;
    }
    /**
     * Leaves bookId null and every int field at 0 until the setters run.
     */
    public ReadProgress() {
    }

    public Long getBookId() {
        return bookId;
    }
    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }
    public int getChapter() {
        return chapter;
    }
    public void setChapter(int chapter) {
        this.chapter = chapter;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    // Where the row is a MyInfo row (MyInfoDao), page holds the number of new friend requests.
    public int getAddFriendCount() {
        // Reads the same field as getPage, so a setPage call changes this count too, and there is
        // no setter of its own.
        return page;
    }
    public int getLineIndex() {
        return lineIndex;
    }
    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }
    public int getCharOffset() {
        return charOffset;
    }
    public void setCharOffset(int charOffset) {
        this.charOffset = charOffset;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
