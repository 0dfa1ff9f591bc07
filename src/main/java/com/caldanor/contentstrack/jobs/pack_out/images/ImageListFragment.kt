/*
 * Shows the images attached to a task, room or item in a RecyclerView, and keeps the host
 * activity, which must implement IImageGalleryCallback, in step with the selected and display
 * images. onAttach takes the callback and registers listeners and a local broadcast receiver.
 * onActivityCreated then reads the parent model type and any existing selection and starts the
 * loader. The loader picks a DAO by model type and loads the parent's attachment entities. Its
 * callbacks convert them to XssAttachment objects with full file paths, fill the adapter, apply
 * the display and selected ids, and publish an id-to-image map back to the callback.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.xss.model.XssAttachment
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.controls.NoFadeInDefaultItemAnimator
import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.RoomAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskAttachmentConverter
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.model.ResultOrException

/**
 * Lists the images belonging to either a task, room, or item model.
 * <p/>
 */
class ImageListFragment : Fragment(), ImageListAdapter.ViewHolder.ClickListener {


    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException, so
     * every other method relies on onAttach having run first.
     */
    private lateinit var _imageGalleryCallback: IImageGalleryCallback
    /**
     * Held in a field so that onDetach can remove the same instance it registered.
     */
    private val _displayImageListener = DisplayImageListener()

    /**
     * Set in onActivityCreated and again on each repository lookup;
     * convertDataToBaseAttachmentAndAttachFilePath uses it to choose the entity cast and file
     * path.
     */
    private lateinit var _modelType: ModelType

    private var _imagesRecyclerView: RecyclerView? = null
    private var _noImagesTextView: TextView? = null

    private var _adapter: ImageListAdapter? = null

    /**
     * -1 means no selection; it is passed to the adapter after every load so the highlight
     * survives a reload.
     */
    private var _selectedImageId: Long = -1

    /**
     * Receiver for handling when the images db changes/is updated. This updates
     *  the loader when the db changes.
     */
    private val _receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast can arrive while no activity is attached; the loader manager is not used
            // then.
            if (activity == null) {
                return
            }
            val loader: Loader<ResultOrException<List<IBaseAttachmentEntity>>>? =
                loaderManager.getLoader(LOADER_ID.toInt())
            // Marks the loader's data stale so it reloads, and onLoadFinished runs again with
            // fresh rows.
            loader?.onContentChanged()
        }
    }

    private inner class DisplayImageListener : IImageGalleryCallback.IDisplayImageIdListener {
        override fun onDisplayImageIdChanged(displayImageId: Long) {
            displayImageChanged(displayImageId)
        }
    }

    /**
     * Update the display image id shown by the adapter.
     *
     * @param displayImageId The id of the display image
     */
    private fun displayImageChanged(displayImageId: Long) {
        _adapter?.setDisplayImageId(displayImageId)
    }

    /**
     * The image is about to be deleted: select and emit the next image in the list as the
     * selected image, or clear the selection when there is no next image.
     *
     * @param imageId The image id
     */
    private fun onImageAboutToBeDeleted(imageId: Long) {
        val adapter = _adapter
        // Asks the adapter for the image after the one being deleted, so the selection moves
        // forward rather than being lost.
        val nextImage = adapter?.getNextImage(imageId)
        if (nextImage != null) {
            _selectedImageId = nextImage.id
            _adapter?.setSelectedImageById(nextImage.id)
            _imageGalleryCallback.selectedImage = nextImage
        } else {
            _imageGalleryCallback.selectedImage = null
            // With no next image, both the callback and the adapter are cleared, and
            // _selectedImageId goes back to -1.
            setNoSelectedItem()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails straight away, with a message
            // naming the context.
            _imageGalleryCallback = context as IImageGalleryCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context needs to implement IImageGalleryCallback.")
        }

        // add listeners
        _imageGalleryCallback.setIDisplayImageIdListener(_displayImageListener)
        _imageGalleryCallback.setIImageDeletingListener(
            object : IImageGalleryCallback.IImageDeletingListener {
                override fun onImageDeleting(imageId: Long) {
                    onImageAboutToBeDeleted(imageId)
                }
            }
        )

        // Add receiver event to update the loader
        val intentFilter = IntentFilter()
        // These actions are the broadcasts that mean attachment rows may have changed.
        intentFilter.addAction("TaskAttachmentRepositoryChanged")
        intentFilter.addAction("RoomAttachmentRepositoryChanged")
        intentFilter.addAction("ItemAttachmentsChanged")
        LocalBroadcastManager.getInstance(context).registerReceiver(_receiver, intentFilter)
        val loader: Loader<ResultOrException<List<IBaseAttachmentEntity>>>? =
            loaderManager.getLoader(LOADER_ID.toInt())
        // On reattach a loader may already exist from earlier; forcing a content change makes it
        // reload any rows changed while detached. On first attach there is no loader yet and
        // nothing happens.
        loader?.onContentChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run after onAttach, because it reads the callback; the model type then selects the
        // DAO and conversion path.
        _modelType = _imageGalleryCallback.parentModelType
        val selectedImage: XssAttachment? = _imageGalleryCallback.selectedImage
        if (selectedImage != null) {
            // Restores a selection the activity already holds, so the first load highlights it.
            _selectedImageId = selectedImage.id
        }
        // initLoader reuses an existing loader with this id, so results can be delivered without a
        // new query.
        loaderManager.initLoader(LOADER_ID.toInt(), null, ImageLoaderCallbacks())
    }

    private inner class ImageLoaderCallbacks :
        LoaderManager.LoaderCallbacks<ResultOrException<List<IBaseAttachmentEntity>>> {

        private fun handleDisplayImageId() {
            val displayImageId = _imageGalleryCallback.displayImageId
            // Display ids of -1 and 0 are both treated as unset. For example, with images 42 and
            // 57 loaded and display id -1, the display id becomes 42, the first adapter item. An
            // empty adapter leaves it unset.
            if (displayImageId == -1L || displayImageId == 0L) {
                val adapter = _adapter
                if (adapter != null && adapter.itemCount > 0) {
                    _imageGalleryCallback.displayImageId = adapter.getItemId(0)
                }
            }
        }

        /**
         * Get the corresponding repository depending on the models type.
         *
         * @return the repository
         */
        private val baseAttachmentRepository: IBaseAttachmentDAO<*>
            get() {
                val applicationContext: Context = requireActivity().applicationContext
                // Reads the type again on each lookup, so the DAO always matches the callback's
                // current parent model type.
                _modelType = _imageGalleryCallback.parentModelType
                return when (_modelType) {
                    ModelType.Task ->
                        TaskDatabaseDAOFactory.createAttachmentRepositoryInstance(applicationContext)
                    ModelType.Room ->
                        RoomDatabaseDAOFactory.createAttachmentRepositoryInstance(applicationContext)
                    ModelType.Item ->
                        ItemDatabaseDAOFactory.createAttachmentRepositoryInstance(applicationContext)
                }
            }

        private fun convertDataToBaseAttachmentAndAttachFilePath(
            data: List<IBaseAttachmentEntity>
        ): List<XssAttachment> {
            // Each entity is cast to the concrete type for the model, so a list whose entities
            // don't match _modelType throws ClassCastException.
            return when (_modelType) {
                ModelType.Task -> {
                    /*
                     * Convert the task attachment entities into base attachments and build out
                     * the full image path of each.
                     */
                    data.map {
                        val xssAttachment: XssAttachment =
                            TaskAttachmentConverter().convertToTransferObject(it as TaskAttachmentEntity)
                        // If the callback has no filePathUtil, fullPath stays null for every
                        // image.
                        xssAttachment.fullPath =
                            _imageGalleryCallback.filePathUtil?.getTaskAttachmentFilePath(
                                xssAttachment.fileName
                            )
                        xssAttachment
                    }
                }

                ModelType.Room -> {
                    /*
                     * Convert the room attachment entities into base attachments and build out
                     * the full image path of each.
                     */
                    data.map {
                        val xssAttachment: XssAttachment =
                            RoomAttachmentConverter().convertToTransferObject(it as RoomAttachmentEntity)
                        xssAttachment.fullPath =
                            _imageGalleryCallback.filePathUtil?.getRoomAttachmentFilePath(
                                xssAttachment.fileName
                            )
                        xssAttachment
                    }
                }

                ModelType.Item -> {
                    /*
                     * Convert the item attachment entities into base attachments and build out
                     * the full image path of each.
                     */
                    data.map {
                        val xssAttachment: XssAttachment =
                            ItemAttachmentConverter().convertToTransferObject(it as ItemAttachmentEntity)
                        xssAttachment.fullPath =
                            _imageGalleryCallback.filePathUtil?.getItemAttachmentFilePath(
                                xssAttachment.fileName
                            )
                        xssAttachment
                    }
                }
            }
        }

        @SuppressLint("UseSparseArrays")
        private fun createImagesMap(data: List<XssAttachment>?) {
            // Keyed by image id. A duplicate id keeps the last image, and null data gives an empty
            // map, which still replaces the callback's map.
            val map: HashMap<Long, XssAttachment?> = HashMap()

            data?.forEach { map[it.id] = it }

            _imageGalleryCallback.setImageIdMap(map)
        }

        override fun onCreateLoader(
            id: Int,
            args: Bundle?
        ): Loader<ResultOrException<List<IBaseAttachmentEntity>>> {
            // Loads the rows for the callback's parentId from the DAO chosen for the current model
            // type.
            return ImagesLoader(
                activity, baseAttachmentRepository,
                _imageGalleryCallback.parentId
            )
        }

        override fun onLoadFinished(
            loader: Loader<ResultOrException<List<IBaseAttachmentEntity>>>,
            resultOrException: ResultOrException<List<IBaseAttachmentEntity>>
        ) {
            resultOrException.let {
                // The steps run in this order: images first, so the default display id, the
                // selection lookup and the scroll position all see the new list.
                if (it.hasResult()) {
                    /*
                     * Convert the attachment entities into base attachments with their full
                     * image paths.
                     */
                    val images: List<XssAttachment> =
                        convertDataToBaseAttachmentAndAttachFilePath(it.result)
                    _adapter?.setImages(images)
                    _noImagesTextView?.visibility =
                        if (_adapter?.itemCount == 0) View.VISIBLE else View.INVISIBLE
                    handleDisplayImageId()
                    _adapter?.setDisplayImageId(_imageGalleryCallback.displayImageId)
                    // When the callback asks for it, the display image also becomes the selected
                    // image. getImageById can return null, which clears the callback's selection.
                    if (_imageGalleryCallback.shouldSelectDisplayImageOnLoad()) {
                        _selectedImageId = _imageGalleryCallback.displayImageId
                        _imageGalleryCallback.selectedImage =
                            _adapter?.getImageById(_selectedImageId)
                    }
                    _adapter?.setSelectedImageById(_selectedImageId)
                    // -1 means the selected id is not in the list, so there is no scroll.
                    val selectedImagePosition: Int = _adapter?.selectedImagePosition ?: -1
                    if (selectedImagePosition != -1) {
                        _imagesRecyclerView?.scrollToPosition(selectedImagePosition)
                    }
                    // Built from the converted images, so map entries carry their full paths.
                    createImagesMap(images)
                } else {
                    //Display the no images text
                    _noImagesTextView?.visibility = View.VISIBLE
                    _adapter?.setImages(null)
                    createImagesMap(null)
                }
            }
        }

        override fun onLoaderReset(loader: Loader<ResultOrException<List<IBaseAttachmentEntity>>>) {
            // Drops the adapter's list as the loader's data is released.
            _adapter?.setImages(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_image_list, container, false)
        setupSubview(view)
        return view
    }

    override fun onDetach() {
        // Undoes the receiver and display-id listener registration from onAttach.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(_receiver)
        _imageGalleryCallback.removeIDisplayImageIdListener(_displayImageListener)
        super.onDetach()
    }

    /**
     * Tell the activity the selected image.
     *
     * @param selectedItemPosition The image position in the adapter.
     */
    override fun onImageClicked(selectedItemPosition: Int) {
        // A position the adapter can't resolve gives null, and the click is ignored.
        val image: XssAttachment? = _adapter?.getImageAtPosition(selectedItemPosition)
        if (image != null) {
            _selectedImageId = image.id
            // Sets the selection on the activity through the callback, then highlights it in the
            // list.
            _imageGalleryCallback.selectedImage = image
            _adapter?.setSelectedImageById(image.id)
        }
    }

    /**
     * Set the adapter when the selected item gets unselected.
     */
    private fun setNoSelectedItem() {
        _selectedImageId = -1
        // -1 matches the no-selection value used by _selectedImageId.
        _adapter?.setSelectedImageById(-1)
    }

    /**
     * Setup the UI
     *
     * @param view The current view
     */
    private fun setupSubview(view: View) {
        _imagesRecyclerView = view.findViewById(R.id.image_list)
        // Fixed size lets the RecyclerView skip relayout when the image list contents change.
        _imagesRecyclerView?.setHasFixedSize(true)

        // Use an item animator without the fade-in animation
        _imagesRecyclerView?.itemAnimator = NoFadeInDefaultItemAnimator()
        // Starts with no images; the loader fills it later, and this fragment receives image
        // clicks.
        _adapter = ImageListAdapter(null, this)
        _imagesRecyclerView?.adapter = _adapter
        _noImagesTextView = view.findViewById(R.id.no_images_text)
    }

    companion object {
        // Loads the list of images given the current parent model object and type
        private const val LOADER_ID = 1
    }
}
