/* Stand-in for the MSA device-id SDK native library (libmsaoaidsec.so): empty, so System.loadLibrary("msaoaidsec") succeeds on a host. */
