/*
 * Storage contract for records and entries. It covers saving, updating and deleting them,
 * optionally at a given time, running work inside a transaction, and scheduling a retry after a
 * delay.
 */
package app.storage;

import da.c_2;
import da.i_2;

import ia.e_2;

import java.util.concurrent.Callable;

import ka.m_2;

public interface LocalStore {

    void saveRecord(c_2 record, i_2 query);
    void updateRecord(i_2 query, m_2 request);
    void deleteRecord(c_2 record, i_2 query);
    <T> T runInTransaction(Callable<T> operation);
    void saveRecordAt(long time, c_2 record, i_2 query);
    void insertEntry(e_2 entry, m_2 request);
    void updateRecordAt(i_2 query, m_2 request, long time);
    void scheduleRetry(long delayMillis);
}
