/*
 * Loads a single user by the id given at construction. It reads the stored record through the
 * repository and converts it to a User transfer object with a UserConverter, so no cursor is
 * involved.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;

import com.caldanor.contentstrack.database.repository.converter.UserConverter;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.User;
import com.caldanor.contentstrack.repo.IUserLocalSource;

public class UserLoader extends AbstractObjectOrExceptionLoader<User> {

    private final String _xid;
    private final IUserLocalSource _userRepository;

    public UserLoader(final Context context, final String xid, final IUserLocalSource userRepository) {
        super(context);
        _xid = xid;
        _userRepository = userRepository;
    }

    /**
     * The user object holds no resource to release, and no work follows the build.
     */
    @Override
    protected void beforeResultCleared(ResultOrException<User> result){

    }

    @Override
    protected ResultOrException<User> buildResultOrException() {

        final UserConverter converter = new UserConverter();
        final User user = converter.convertToTransferObject(_userRepository.getByXid(_xid));

        return new ResultOrException<>(user);
    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<User> result)
    {

    }
}
