/*
 * Stores one search record (a keyword, its source, two int positions and a nullable Long id)
 * behind plain getters and setters that check nothing.
 */
package com.cyvabex.yplay.greendao;

//保存搜索记录
public class SearchRecord {
    /**
     * A boxed Long, so the id can stay null before one is assigned, while the int positions fall
     * back to 0 under the no-arg constructor.
     */
    private Long recordId;
    private int startPos;
    private int endPos;
    private String keyword;
    private String source;    //搜索记录来源
    /**
     * Stores all five values as given; nothing requires startPos to be at most endPos or keyword
     * to be non-null.
     */
    public SearchRecord(Long recordId, int startPos, int endPos, String keyword,
            String source) {
        this.recordId = recordId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.keyword = keyword;
        this.source = source;
    }
    public SearchRecord() {
    }
    public Long getRecordId() {
        return recordId;
    }
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
    public int getStartPos() {
        return startPos;
    }
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
    public int getEndPos() {
        return endPos;
    }
    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }
    public String getKeyword() {
        return keyword;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }


}
