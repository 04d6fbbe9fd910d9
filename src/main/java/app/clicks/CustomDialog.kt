package app.clicks

import android.app.Dialog
import android.content.Context

/** The dialog ClickHandler 0 cancels; nothing in the app shows one. */
class CustomDialog(context: Context) : Dialog(context)
