package api

/** AppComponent's name for ApiService: Retrofit creates it with all of ApiService's endpoints. */
interface WebApi : ApiService
