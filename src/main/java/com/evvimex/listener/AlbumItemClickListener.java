/*
 * Single callback through which the photo grid hands each tap to its host, with mode deciding the
 * reaction.
 */
package com.evvimex.listener;

import com.evvimex.meg_ipc.fragment.PhotoFragment;

/**
 * Told of each tap on a photo of a PhotoFragment, after the adapter has toggled its selection.
 */
public interface AlbumItemClickListener {

    void onItemClick(PhotoFragment fragment, int position, String path, byte mode);
}
