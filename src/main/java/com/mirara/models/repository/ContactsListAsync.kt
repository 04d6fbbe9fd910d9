/*
 * Suspending StartupRepository extension returning getPhoneContacts() result unchanged.
 */
package com.mirara.models.repository

internal suspend fun StartupRepository.contactsListAsync() =
    getPhoneContacts()
