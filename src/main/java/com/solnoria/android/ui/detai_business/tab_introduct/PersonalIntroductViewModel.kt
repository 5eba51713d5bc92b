/*
 * Holds a person's detail in LiveData: getPersonalDetail passes the repository's network resource
 * and the personalDetail LiveData to builderRepository.execute, and adds the returned disposable
 * to compositeDisposable.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.PersonalDetailData

class PersonalIntroductViewModel : BaseViewModel() {
    private var personalDetail = MutableLiveData<PersonalDetailData>()
    private var personalIntroductRepository: PersonalIntroductRepository =
        PersonalIntroductRepository()

    fun personalDetail(): MutableLiveData<PersonalDetailData> {
        return personalDetail
    }

    fun getPersonalDetail(id: Long) {
        compositeDisposable.add(builderRepository.execute(personalIntroductRepository.getPersonalDetail(id), personalDetail))
    }
}
