// Stand-in for the Firebase SDK's `Firebase` entry object of the ktx modules
// (com.google.firebase:firebase-common-ktx): the receiver of the products' extension properties.
package com.google.firebase.ktx

object Firebase
