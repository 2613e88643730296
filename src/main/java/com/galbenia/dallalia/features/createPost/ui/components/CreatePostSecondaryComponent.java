/*
 * Empty abstract type declaring nothing; it can be extended but never instantiated.
 */
package com.galbenia.dallalia.features.createPost.ui.components;

public abstract class CreatePostSecondaryComponent {
}
