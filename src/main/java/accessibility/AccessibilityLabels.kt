// AccessibilityLabels is the name the bundle-maker screens give the screen-reader texts (ContentDescriptions).
package accessibility

typealias AccessibilityLabels = ContentDescriptions
