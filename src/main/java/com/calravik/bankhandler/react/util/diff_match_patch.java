package com.calravik.bankhandler.react.util;

import com.sksamuel.diffpatch.DiffMatchPatch;

/**
 * RN bundle增量补丁：patch_fromText / patch_apply / Patch 由 diff-match-patch 库提供
 */
public class diff_match_patch extends DiffMatchPatch {
}
