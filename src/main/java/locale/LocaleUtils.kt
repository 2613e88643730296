// LocaleUtils is the name some screens give the app's language helper (LanguageHelper).
package locale

typealias LocaleUtils = LanguageHelper
