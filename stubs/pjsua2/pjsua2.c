/* Stand-in for libpjsua2, the native PJSIP library that MyApp loads with
 * System.loadLibrary("pjsua2"). Here the SIP stack is the Java stand-in in stubs/org/pjsip/pjsua2,
 * so this library holds nothing: it only lets the load succeed. The build compiles it with gcc into
 * target/native/libpjsua2.so, which is on java.library.path for the tests and the app's start. */
typedef int pjsua2_stand_in;
