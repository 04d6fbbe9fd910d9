/*
 * Declares the contact operations: lookups by name, number or country code, name searches with or
 * without a country, a bulk delete and an insert, all returning their results directly.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.contacts.Contacts;

import java.util.List;

public interface ContactDao {
    void deleteAllContacts();

    List<Contacts> filterCountryByCountryCode(String countryCode);

    List<Contacts> getContactByContactName(String contactName);

    List<Contacts> getCountryCount();

    Contacts getNumberFromContacts(String number);

    List<Contacts> getSearchedContacts(String contactName);

    List<Contacts> getSearchedContactsByCountryName(String countryName, String contactName);

    List<Contacts> getUserContact();

    void insertUserContact(Contacts contacts);
}
