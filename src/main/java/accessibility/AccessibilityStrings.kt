package accessibility

/**
 * The texts that screen readers announce on the my-profile screen (the contentDescription of its
 * image, buttons and labels).
 */
object AccessibilityStrings {
    fun profileImage(): String = "profile image"
    fun profileImageDescription(): String = "profile image"
    fun editImageDescription(): String = "edit profile image"
    fun cameraIcon(): String = "change profile image"
    fun genderLabel(): String = "gender"
    fun maleButton(): String = "male"
    fun femaleButton(): String = "female"
    fun updateButton(): String = "update profile"
}
