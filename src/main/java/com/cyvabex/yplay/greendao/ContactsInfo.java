package com.cyvabex.yplay.greendao;

/**
 * A phone-book contact waiting to be synced, stored in table CONTACTS_INFO (status 1: not yet synced).
 */
public class ContactsInfo {
    private Long id;
    private int status;

    public ContactsInfo() {
    }

    public ContactsInfo(Long id, int status) {
        this.id = id;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
