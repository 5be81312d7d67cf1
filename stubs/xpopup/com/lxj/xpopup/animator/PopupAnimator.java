// Stand-in for XPopup's popup animation type (com.lxj.xpopup.animator.PopupAnimator). The stand-in
// popups appear and disappear without animation, so no animator is ever created; the type exists
// for getPopupAnimator() overrides.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
