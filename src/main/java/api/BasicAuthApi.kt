package api

/** AppComponent's name for AccountApi: Retrofit creates it with all of AccountApi's endpoints. */
interface BasicAuthApi : AccountApi
