package com.mirara.models.repository

import app.network2.Resource
import com.mirara.models.datamodels.appconfig.AppConfig
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.CountryDao
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import pg.m0_2

/**
 * Each getter wraps its DAO result in Resource.success and catches nothing, so a DAO exception
 * reaches the collector. getSearchedCallHistory uses a conflated buffer, so a slow collector sees
 * only the newest search result.
 */
class StartupRepository(
    private val countryDao: CountryDao,
    private val contactDao: ContactDao,
    private val callHistoryDao: CallHistoryDao) {

    /*                              ----------------- CONTACT -------------------                              */

    fun getSearchedCallHistory(search: String) =
        callHistoryDao.getSearchedCallHistory(search).flowOn(m0_2.a).buffer(Channel.CONFLATED)


    /**
     * Emits once per collection. The DAO query runs again on every collect, in the m0_2.b context
     * set by flowOn rather than the caller's context.
     */
    fun getRecentCallHistory(): Flow<Resource<List<CallHistory?>?>> = flow {
        emit(Resource.success(callHistoryDao.getRecentCallHistory(true)))
    }.flowOn(m0_2.b)

    fun getNumberFromContacts(number: String) = flow {
        emit(Resource.success(contactDao.getNumberFromContacts(number)))
    }.flowOn(m0_2.b)

    fun getCountryByShortName(countryShortName: String) = flow {
        emit(Resource.success(countryDao.getCountryByShortName(countryShortName)))
    }.flowOn(m0_2.b)

    fun getCountryCount(): Flow<Resource<List<Contacts?>?>> = flow {
        emit(Resource.success(contactDao.getCountryCount()))
    }.flowOn(m0_2.b)

    fun getSearchedContacts(search: String): Flow<Resource<List<Contacts?>?>> = flow {

        emit(Resource.success(contactDao.getSearchedContacts(search)))
    }.flowOn(m0_2.b)

    fun getSearchedContactsByCountryName(search: String, countryNameCode: String) =
        flow {
            emit(Resource.success(contactDao.getSearchedContactsByCountryName(search, countryNameCode)))
        }.flowOn(m0_2.b)
}
