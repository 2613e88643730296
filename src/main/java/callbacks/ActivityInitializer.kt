package callbacks

/** A screen handed to its layout's binding as the observer of its pages ("observer" variable). */
interface ActivityInitializer
