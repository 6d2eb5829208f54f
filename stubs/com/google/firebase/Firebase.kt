// Stand-in for the Firebase SDK's `Firebase` entry object (com.google.firebase:firebase-common):
// the receiver that the products' extension properties hang on.
package com.google.firebase

object Firebase
