/*
 * Suspending StartupRepository extension returning getContactNumbers() result unchanged.
 */
package com.mirara.models.repository

internal suspend fun StartupRepository.contactNumbersAsync() =
    getContactNumbers()
