package uitags

/** Test tags of the add-number screen's field, buttons and terms line. */
const val phoneNumberFieldTag = "addnumberphonenumberfield"
const val phoneNumberLabelTag = "addnumberphonenumberlabel"
const val selectContactsButtonTag = "addnumberselectfromcontacts"
const val continueButtonTag = "addnumbercontinuebutton"
const val termsTextTag = "addnumbertermsandconditions"
