package com.mirara.ui.activities.contactus

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen DispatchClickListener 4 composes the support e-mail from (its resources, the chooser
 * it starts); nothing in the app opens it.
 */
class ContactUsHistory : AppCompatActivity()
